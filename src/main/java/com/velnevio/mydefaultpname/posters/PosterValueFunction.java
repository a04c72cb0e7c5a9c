/*
 * Function that extracts one value from an item, with the item type and the accessor chosen by the
 * mode given at construction.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.function.Function;

public final class PosterValueFunction implements Function {
	// mode selects which value is taken from the input object
	@Override
	public final Object apply(Object value) {
		// Mode 0 expects a PosterPresenterModel and mode 1 a PosterData; any other mode expects a
		// PresentationData, and an input of the wrong type fails the cast.
		switch (mode) {
			case 0:
				return ((PosterPresenterModel) value).getPosterPresenterOrder();
			case 1:
				return ((PosterData) value).getPosterPresenterLastname();
			default:
				return ((PresentationData) value).getSuperSessionLabel();
		}
	}

	public PosterValueFunction(int mode) {
      this.mode = mode;
	}
   public final int mode;
}
