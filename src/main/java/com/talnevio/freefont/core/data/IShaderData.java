/*
 * Lets shader data be turned into the ShaderParam that PaintHandler reads.
 */
package com.talnevio.freefont.core.data;

public interface IShaderData {
	ShaderParam toShaderParam();
}
