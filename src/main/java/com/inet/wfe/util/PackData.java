/*
 * Carries one package through packing or unpacking: the folder holding its files, the
 * ElectronicDocument described by its XML, and the reference entries naming its content files.
 * PackingUtils.unpackED fills it, and packingED reads it.
 */
package com.inet.wfe.util;

import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.io.File;
import java.util.List;

public class PackData {
	/**
	 * This is the base folder that each entry's relative path resolves against.
	 */
	private File location;
	private ElectronicDocument electronicDocument;
	private List<DocRefEntry> docRefEntries;

	public PackData() {

	}

	public PackData(File location, ElectronicDocument electronicDocument, List<DocRefEntry> docRefEntries) {
		this.location = location;
		this.electronicDocument = electronicDocument;
		this.docRefEntries = docRefEntries;
	}

	public File getLocation() {
		return location;
	}

	public void setLocation(File location) {
		this.location = location;
	}

	public ElectronicDocument getElectronicDocument() {
		return electronicDocument;
	}

	public void setElectronicDocument(ElectronicDocument electronicDocument) {
		this.electronicDocument = electronicDocument;
	}

	public List<DocRefEntry> getDocRefEntries() {
		return docRefEntries;
	}

	public void setDocRefEntries(List<DocRefEntry> docRefEntries) {
		this.docRefEntries = docRefEntries;
	}
}
