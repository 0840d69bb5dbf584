// Stand-in for XmlToJson (fr.arnaudguyon.xmltojsonlib, served only from JitPack): the members the venue
// kit calls. It converts XML to JSON the library's way: an element's attributes become keys, its text
// becomes its value (or "content" beside attributes/children), and repeated child tags become an array.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlToJson {

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
                JSONObject out = new JSONObject();
                out.put(root.getTagName(), convert(root));
                return new XmlToJson(out);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        private static Object convert(Element element) throws JSONException {
            JSONObject obj = new JSONObject();
            NamedNodeMap attrs = element.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                obj.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
            }
            StringBuilder text = new StringBuilder();
            NodeList children = element.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child instanceof Element) {
                    String tag = ((Element) child).getTagName();
                    Object value = convert((Element) child);
                    Object existing = obj.opt(tag);
                    if (existing == null) {
                        obj.put(tag, value);
                    } else if (existing instanceof JSONArray) {
                        ((JSONArray) existing).put(value);
                    } else {
                        obj.put(tag, new JSONArray().put(existing).put(value));
                    }
                } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text.append(child.getNodeValue());
                }
            }
            String content = text.toString().trim();
            if (obj.length() == 0) {
                return content;
            }
            if (!content.isEmpty()) {
                obj.put("content", content);
            }
            return obj;
        }
    }
}
