/*
 * Stand-in for the XmlToJson library (fr.arnaudguyon.xmltojsonlib), which Maven Central does not
 * serve: only the members the venue kit calls (Builder(String).build(), toString()). An element
 * becomes an object of its attributes and children, its text goes under "content" (an element
 * with text only becomes that text), and repeated child names become arrays.
 */
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            JSONObject root = new JSONObject();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                while (parser.next() != XmlPullParser.START_TAG) {
                    if (parser.getEventType() == XmlPullParser.END_DOCUMENT) return new XmlToJson(root);
                }
                add(root, parser.getName(), element(parser));
            } catch (Exception e) {
                return new XmlToJson(null);
            }
            return new XmlToJson(root);
        }

        /** Reads the element the parser stands on, up to its end tag. */
        private static Object element(XmlPullParser parser) throws Exception {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    add(object, name, element(parser));
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                }
            }
            String content = text.toString().trim();
            if (object.length() == 0) return content;
            if (!content.isEmpty()) object.put("content", content);
            return object;
        }

        private static void add(JSONObject parent, String name, Object value) throws JSONException {
            Object old = parent.opt(name);
            if (old == null) {
                parent.put(name, value);
            } else if (old instanceof JSONArray) {
                ((JSONArray) old).put(value);
            } else {
                parent.put(name, new JSONArray().put(old).put(value));
            }
        }
    }

    @Override
    public String toString() {
        return json != null ? json.toString() : null;
    }
}
