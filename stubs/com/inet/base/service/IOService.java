/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * File and stream helpers, and the round trip of objects through bytes: an object is stored with
 * Java serialization, except text, which is stored as its UTF-8 bytes (the way a text file is
 * stored).
 */
public final class IOService {

	/**
	 * The line break of generated text.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * The separator of paths in pack folders and zip entries.
	 */
	public static final String FILE_SEPARATOR = "/";

	/**
	 * The temporary directory.
	 */
	public static final String TMP_DIR = System.getProperty("java.io.tmpdir");

	private IOService() {
	}

	/**
	 * Reads a file.
	 * 
	 * @param path the file path.
	 * @return its bytes, null when it is missing, unreadable or empty.
	 */
	public static byte[] getStream(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			byte[] bytes = Files.readAllBytes(Paths.get(path));
			return bytes.length == 0 ? null : bytes;
		}
		catch (IOException e) {
			return null;
		}
	}

	/**
	 * Serializes an object.
	 * 
	 * @param o a serializable object.
	 * @return its bytes, null for null.
	 */
	public static byte[] getStream(Object o) {
		if (o == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.close();
			return bytes.toByteArray();
		}
		catch (IOException e) {
			throw new UncheckedIOException("Could not serialize " + o.getClass().getName(), e);
		}
	}

	/**
	 * Reads back an object: text from its UTF-8 bytes, any other type by deserialization.
	 * 
	 * @param data the bytes.
	 * @param type the type of the object.
	 * @return the object, null for null.
	 */
	public static <T> T getObject(byte[] data, Class<T> type) {
		if (data == null) {
			return null;
		}
		if (type == String.class) {
			return type.cast(new String(data, StandardCharsets.UTF_8));
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return type.cast(in.readObject());
			}
			finally {
				in.close();
			}
		}
		catch (IOException e) {
			throw new UncheckedIOException("Could not deserialize a " + type.getName(), e);
		}
		catch (ClassNotFoundException e) {
			throw new IllegalStateException("Could not deserialize a " + type.getName(), e);
		}
	}

	/**
	 * @param blob the blob.
	 * @return all its bytes.
	 */
	public static byte[] convert2Bytes(Blob blob) {
		try {
			return blob.getBytes(1, (int) blob.length());
		}
		catch (SQLException e) {
			throw new IllegalStateException("Could not read the blob", e);
		}
	}

	/**
	 * Deep copy through serialization.
	 * 
	 * @param source the object to copy.
	 * @param type its type.
	 * @return the copy.
	 */
	public static <T> T makeNewObject(T source, Class<T> type) {
		return getObject(getStream(source), type);
	}

	/**
	 * Reads a stream to its end and closes it.
	 * 
	 * @param in the stream.
	 * @return its bytes.
	 */
	public static byte[] readToBytes(InputStream in) {
		try {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toByteArray();
			}
			finally {
				in.close();
			}
		}
		catch (IOException e) {
			throw new UncheckedIOException("Could not read the stream", e);
		}
	}

	/**
	 * @param f the file.
	 * @return its bytes.
	 */
	public static byte[] readToBytes(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		}
		catch (IOException e) {
			throw new UncheckedIOException("Could not read " + f, e);
		}
	}

	/**
	 * Writes the bytes to a file, replacing it.
	 * 
	 * @param path the file path.
	 * @param data the bytes.
	 */
	public static void writeFile(String path, byte[] data) {
		try {
			Files.write(Paths.get(path), data);
		}
		catch (IOException e) {
			throw new UncheckedIOException("Could not write " + path, e);
		}
	}

}
