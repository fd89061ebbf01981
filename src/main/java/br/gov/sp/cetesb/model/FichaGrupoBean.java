package br.gov.sp.cetesb.model;

import java.util.List;

/**
 * A group of a product sheet tab: the group's title and its items (FichaGrupoUI draws one
 * FichaGrupoItemBean each).
 */
public class FichaGrupoBean {

	private String nomeGrupo;
	/**
	 * Not initialised here, so getListItem returns null until setListItem has been called.
	 */
	private List<FichaGrupoItemBean> listItem;

	public String getNomeGrupo() {
		return nomeGrupo;
	}

	public void setNomeGrupo(String nomeGrupo) {
		this.nomeGrupo = nomeGrupo;
	}

	public List<FichaGrupoItemBean> getListItem() {
		return listItem;
	}

	public void setListItem(List<FichaGrupoItemBean> listItem) {
		this.listItem = listItem;
	}
}
