/*
 * Base for format conversion support, where subclasses supply the lists of readable, writable and
 * target types and formats. The concrete query methods answer yes or no by scanning those lists
 * with a linear search. They return false when a list is empty.
 */
package app.audio;

import cn.sherlock.javax.sound.sampled.b_2;
import cn.sherlock.javax.sound.sampled.c_2;

public abstract class FormatSupport {

	public abstract c_2 getTargetFormat(b_2 sourceFormat, c_2 format);

	public abstract c_2 getOutputFormat(b_2.a_2 outputType, c_2 targetFormat);

	public abstract b_2.a_2[] getReadableTypes();

	public abstract b_2.a_2[] getWritableTypes();

	public abstract b_2.a_2[] getTypesFor(b_2 conversionFormat);

	public abstract b_2[] getFormatsFor(b_2.a_2 outputType, b_2 conversionFormat);

	/**
	 * Calls fileType.equals on each element, so a null fileType throws NullPointerException unless
	 * the readable list is empty.
	 */
	public boolean isReadableType(b_2.a_2 fileType) {
		b_2.a_2[] types = getReadableTypes();
		for (int i = 0; i < types.length; i++) {
			if (fileType.equals(types[i])) {
				return true;
			}
		}
		return false;
	}

	public boolean isWritableType(b_2.a_2 fileType) {
		b_2.a_2[] types = getWritableTypes();
		for (int i = 0; i < types.length; i++) {
			if (fileType.equals(types[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks up the candidate formats for convertFrom.b() paired with to, then returns true as soon
	 * as convertFrom.i accepts one of them.
	 */
	public boolean canConvert(b_2 convertFrom, b_2 to) {
		b_2[] formats = getFormatsFor(convertFrom.b(), to);
		for (int i = 0; i < formats.length; i++) {
			if (convertFrom.i(formats[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches by equals against the types getTypesFor reports for the given conversion format.
	 */
	public boolean isTypeSupported(b_2.a_2 outputType, b_2 conversionFormat) {
		b_2.a_2[] types = getTypesFor(conversionFormat);
		for (int i = 0; i < types.length; i++) {
			if (outputType.equals(types[i])) {
				return true;
			}
		}
		return false;
	}
}
