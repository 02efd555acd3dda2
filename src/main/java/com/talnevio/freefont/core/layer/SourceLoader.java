package com.talnevio.freefont.core.layer;

/** Loads a named source (image, font...) for the layers. */
public abstract class SourceLoader<T> {
	public abstract T loadByName(String name);
}
