package cn.sharesdk.framework.utils;

import android.text.TextUtils;
import android.util.Xml;

import java.util.HashMap;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser {
	
	public HashMap<String, Object> parse(String xmlStr) throws SAXException {
		XmlMapHandler xmlMapHandler = new XmlMapHandler();
		Xml.parse(xmlStr, xmlMapHandler);
		return xmlMapHandler.getRoot();
	}
	
	/**
	 * Builds nested maps keyed by element local name. Attributes, child elements and text (under
	 * "value") share one map, so equal names overwrite each other.
	 */
	private static class XmlMapHandler extends DefaultHandler {
		private HashMap<String, Object> _root;
		private HashMap<String, Object> _current;
		// The parent of each open element (null for a top-level one).
		private LinkedList<HashMap<String, Object>> _parents = new LinkedList<HashMap<String, Object>>();
		// The text read since the last tag; the parser may hand it over in several chunks.
		private StringBuilder _text = new StringBuilder();
		
		public XmlMapHandler() {
			super();
			_root = new HashMap<String, Object>();
		}
		
		public HashMap<String, Object> getRoot() {
			return _root;
		}
		
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			_parents.push(_current);
			_text.setLength(0);
			if (_current != null) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				// A repeated child name replaces the earlier child.
				_current.put(localName, item);
				_current = item;
			} else {
				_current = new HashMap<String, Object>();
				_root.put(localName, _current);
			}
			
			int len = attributes.getLength();
			for (int i = 0; i < len; i++) {
				_current.put(attributes.getLocalName(i), attributes.getValue(i));
			}
		}
		
		@Override
		public void characters(char[] ch, int start, int length) {
			// Whitespace-only text is skipped. Chunks of one text join; the text after a tag replaces
			// any earlier "value".
			String v = _text.append(ch, start, length).toString().trim();
			if (!TextUtils.isEmpty(v) && _current != null) {
				_current.put("value", v);				
			}
		}
		
		@Override
		public void endElement(String uri, String localName, String qName) {
			// After an element closes, the next start tag is stored under its parent (in _root when
			// the closed element was at the top).
			_current = _parents.pop();
			_text.setLength(0);
		}
		
	}
}
