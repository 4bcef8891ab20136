/*
 * Collects the text of XML elements during a SAX parse into a DataHelp holding code, msg and
 * msg_version. startDocument creates the DataHelp, characters and endElement fill it, and
 * getParsedData returns it after parsing.
 */
package com.lanrerix.client.ui.setting.admin;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DataHander extends DefaultHandler {

	private DataHelp dataHelp;
	private String temp = "";
	private String localName = "";

	public DataHelp getParsedData() {
		return dataHelp;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String tempString = new String(ch, start, length);
		// SAX may split one element's text over several calls, so the pieces are appended.
		temp += tempString;
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.endsWith("code")) {
			dataHelp.setCode(temp.trim());
		}
		else if(localName.endsWith("msg")){
			dataHelp.setMsg(temp.trim());
		}else if(localName.endsWith("msg_version")){
			dataHelp.setMsg_version(temp.trim());
		}
		// Clearing here keeps each element's text apart.
		temp = "";
	}

	public void startDocument() throws SAXException {
		dataHelp = new DataHelp();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.localName = localName;
	}
}
