/*
 * Reads an icon pack's XML lists through a package context created for that pack. init must run
 * first, because open uses the resources and context it sets. loadIcons then replaces iconMap and
 * iconNames, parsing appfilter and then drawable, each from res/xml or else from assets.
 */
package com.welrovan.editlib;

import android.content.Context;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An installed icon pack as the icon picker reads it: its appfilter (component -> drawable name)
 * and its drawable list, where a category title becomes a "<>"-prefixed header entry.
 */
public final class IconPack {
    public HashMap<String, String> iconMap;
    public ArrayList<String> iconNames;
    private Context packContext;
    private Resources resources;
    private String packageName;

    public void init(Context context, String packageName) throws Exception {
        this.packageName = packageName;
        // A package that is not installed makes this throw, so init fails before any field but
        // packageName is set.
        packContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        resources = packContext.getResources();
    }

    public void loadIcons() throws Exception {
        iconMap = new HashMap<>();
        iconNames = new ArrayList<>();
        XmlPullParser filter = open("appfilter");
        // A missing file starts the loop at END_DOCUMENT, which leaves the map or list empty.
        for (int event = filter == null ? XmlPullParser.END_DOCUMENT : filter.getEventType();
                event != XmlPullParser.END_DOCUMENT; event = filter.next()) {
            if (event == XmlPullParser.START_TAG && "item".equals(filter.getName())
                    && filter.getAttributeValue(null, "component") != null && filter.getAttributeValue(null, "drawable") != null) {
                // A component listed twice keeps its last drawable, because put overwrites.
                iconMap.put(filter.getAttributeValue(null, "component"), filter.getAttributeValue(null, "drawable"));
            }
        }
        XmlPullParser drawables = open("drawable");
        for (int event = drawables == null ? XmlPullParser.END_DOCUMENT : drawables.getEventType();
                event != XmlPullParser.END_DOCUMENT; event = drawables.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("category".equals(drawables.getName()) && drawables.getAttributeValue(null, "title") != null) {
                // Headers and drawables keep file order: <category title="System"/> followed by
                // <item drawable="clock"/> gives "<>System", then "clock".
                iconNames.add("<>" + drawables.getAttributeValue(null, "title"));
            } else if ("item".equals(drawables.getName()) && drawables.getAttributeValue(null, "drawable") != null) {
                iconNames.add(drawables.getAttributeValue(null, "drawable"));
            }
        }
    }

    /** The pack's res/xml/NAME.xml, else its assets/NAME.xml, else null. */
    private XmlPullParser open(String name) throws Exception {
        // getIdentifier gives 0 when the pack has no xml resource by that name, which sends the
        // lookup to assets.
        int id = resources.getIdentifier(name, "xml", packageName);
        if (id != 0) {
            return resources.getXml(id);
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(packContext.getAssets().open(name + ".xml"), "UTF-8");
            return parser;
        } catch (IOException e) {
            return null;
        }
    }
}
