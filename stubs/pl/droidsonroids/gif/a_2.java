// Replacement of Glide's StateVerifier, which R8 parked under the name pl.droidsonroids.gif.a_2: the
// released flag that util.pool.FactoryPool sets when an object goes back to its pool and clears
// when it is taken out.
package pl.droidsonroids.gif;

public class a_2 {

    public volatile boolean a;
}
