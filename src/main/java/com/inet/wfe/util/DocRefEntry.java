package com.inet.wfe.util;

/**
 * One attachment of an electronic-document package: its display name, its path inside the
 * package and the MD5 checksum of its content.
 */
public class DocRefEntry {

	private String name;

	private String path;

	private String checksum;

	public DocRefEntry(String name, String path, String checksum) {
		this.name = name;
		this.path = path;
		this.checksum = checksum;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getChecksum() {
		return checksum;
	}
}
