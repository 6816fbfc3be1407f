// Replacement of kotlinx.coroutines.internal.Symbol (R8 name app.controller.a1_2), used by the semaphore copies in
// app.sync: a named marker object stored in cells and compared by identity; it prints as <NAME>.
package app.controller;

public final class a1_2 {
    public final String symbol;

    public a1_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
