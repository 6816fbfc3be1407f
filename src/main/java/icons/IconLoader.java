package icons;

/** The source the app list's entries take their icons from, kept once for all entries. */
public interface IconLoader {
}
