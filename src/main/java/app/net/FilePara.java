/*
 * Holds one upload part: a content type, a file name and a data source (a file, a byte array or a
 * stream), which createBody turns into an OkHttp request body.
 */
package app.net;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import com.ejlchina.okhttps.internal.StreamRequestBody;

/**
 * Wrapper for file upload parameter.
 */
public class FilePara {
	/**
	 * Content-Type of the file.
	 */
	private String type;
	/**
	 * File name.
	 */
	private String fileName;
	/**
	 * Content of the file.
	 */
	private byte[] content;
	private File file;
	private InputStream stream;

	public String getFileName() {
		return fileName;
	}

	public String getType() {
		return type;
	}

	/**
	 * Checks sources in fixed order: file, then bytes, then stream. If several are set, only the
	 * first non-null one is sent. If none is set, it throws IllegalStateException.
	 */
	public okhttp3.RequestBody createBody(okhttp3.MediaType type) {
		if (file != null)
			return okhttp3.RequestBody.create(type, file);
		else if (content != null)
			return okhttp3.RequestBody.create(type, content);
		else if (stream != null)
			return new StreamRequestBody(type, stream);
		else
			throw new IllegalStateException("Invalid FilePara");
	}

	@Override
	public String toString() {
		// Prints every byte of content, so a large byte array gives a very long string.
		return "FilePara{" +
				"type='" + type + '\'' +
				", fileName='" + fileName + '\'' +
				", content=" + Arrays.toString(content) +
				", file=" + file +
				", stream=" + stream +
				'}';
	}
}
