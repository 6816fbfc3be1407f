/*
 * A SAX callback that reacts only to item start tags and writes each complete component and
 * drawable pair straight into the map the manager returns, so it keeps no state of its own.
 */
package iconpack;

import android.text.TextUtils;

import com.welrovan.theme.ThemeIconManager;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a zip theme's icon_pack_cfg.xml (appfilter form: item elements with component and drawable
 * attributes) into the theme manager's component-to-drawable map, so those apps get the theme's
 * own icons.
 */
public final class IconCfgXmlHandler extends DefaultHandler {
    private final ThemeIconManager manager;

    public IconCfgXmlHandler(ThemeIconManager manager) {
        this.manager = manager;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // localName is empty when the parser is not namespace aware, so the qualified name is used
        // instead.
        String tag = TextUtils.isEmpty(localName) ? qName : localName;
        if (!"item".equals(tag)) {
            return;
        }
        String component = attributes.getValue("component");
        String drawable = attributes.getValue("drawable");
        // Items missing either attribute, or with an empty one, are skipped.
        if (!TextUtils.isEmpty(component) && !TextUtils.isEmpty(drawable)) {
            manager.getmDrawableMap().put(component, drawable);
        }
    }
}
