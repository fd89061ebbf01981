/*
 * Holds one text value that toString returns directly, so unset text makes toString return null.
 */
package br.gov.sp.cetesb.model;

import java.io.Serializable;

public class Noticia implements Serializable {

	private String Text;

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	@Override
	public String toString() {
		return getText();
	}
}
