/*
 * Holds two Strings, an ImageView reference and a boolean flag, with plain accessors and no logic.
 */
package br.gov.sp.cetesb.model;

import android.widget.ImageView;

import java.io.Serializable;

public class MenuHome implements Serializable {

	private String Titulo;
	private String Subtitulo;
	private ImageView imgIcone;
	/**
	 * A primitive boolean, so it reads false until setLogin is called.
	 */
	private boolean login;
	
	public String getTitulo() {
		return Titulo;
	}
	public void setTitulo(String titulo) {
		Titulo = titulo;
	}
	public String getSubtitulo() {
		return Subtitulo;
	}
	public void setSubtitulo(String subtitulo) {
		Subtitulo = subtitulo;
	}
	public ImageView getImgIcone() {
		return imgIcone;
	}
	public void setImgIcone(ImageView imgIcone) {
		this.imgIcone = imgIcone;
	}
	public boolean isLogin() {
		return login;
	}
	public void setLogin(boolean login) {
		this.login = login;
	}
	
	
	
}
