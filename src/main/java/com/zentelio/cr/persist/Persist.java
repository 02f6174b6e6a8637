package com.zentelio.cr.persist;

import java.io.Serializable;

/**
 * Persist is a container for one Serializable object saved by PersistServices; the file name is
 * also its id (PersistFileServices gives "SAVE_<millis>" when none is set).
 */
public class Persist implements Serializable {

	public Persist() {
	}

	public Persist(Serializable serializable) {
		this.serializable = serializable;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Object getSerializable() {
		return serializable;
	}

	public void setSerializable(Serializable serializable) {
		this.serializable = serializable;
	}

	private static final long serialVersionUID = -3650471622530893274L;
	private String fileName;
	private Serializable serializable;
}
