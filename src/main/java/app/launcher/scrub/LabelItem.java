package app.launcher.scrub;

public final class LabelItem {
    /**
     * The text of the label.
     */
    public String text;

    /**
     * SectionEntry always creates labels with this false; SectionIndexer and mapIndex read it.
     */
    public boolean selected;
}
