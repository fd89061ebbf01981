/*
 * Builds one collapsible group of a sheet: a header button and a panel holding one
 * FichaGrupoItemUI per item of a FichaGrupoBean. All groups share the list listFichaGrupoUI, which
 * the constructor reads but never adds to. The list's size at construction is taken as this
 * group's index, so the caller has to add each group after constructing it for the index to
 * advance. The first group starts expanded, and with isNFPA its button gets a blue, red, yellow or
 * white background for indexes 0 to 3. A header click collapses every other open group in the list
 * and toggles its own panel.
 */
package br.gov.sp.cetesb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.FichaGrupoBean;
import br.gov.sp.cetesb.model.FichaGrupoItemBean;

import java.util.ArrayList;
import java.util.List;

public class FichaGrupoUI extends LinearLayout implements View.OnClickListener {

    private Button btnMenu;

    private LinearLayout linearLayoutFAQMenuItem = null;

    private ArrayList<FichaGrupoItemUI> listFichaGrupoItemUI = null;

    private List<FichaGrupoUI> listFichaGrupoUI;

    private View view;

    private boolean isGHS;

    public FichaGrupoUI(View view, Context context, FichaGrupoBean fichaGrupoBean, List<FichaGrupoUI> listFichaGrupoUI, int position, AttributeSet attrs, boolean isGHS, boolean isNFPA) {
        super(context, attrs);

        this.view = view;
        this.listFichaGrupoUI = listFichaGrupoUI;
        this.isGHS = isGHS;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.list_item_group_adapter, this);

        this.btnMenu = (Button) linearLayout.findViewById(R.id.btnMenu);
        this.btnMenu.setOnClickListener(this);
        this.linearLayoutFAQMenuItem = (LinearLayout) linearLayout.findViewById(R.id.linearLayoutMenuItem);

        // Somente o primeiro grupo começa aberto (o índice do grupo é o tamanho da lista até aqui)
        if (listFichaGrupoUI.size() == 0) {
            // ic_menos marks an open panel and ic_mais a closed one, here and in onClick.
            this.btnMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menos, 0, 0, 0);
            this.linearLayoutFAQMenuItem.setVisibility(View.VISIBLE);
        } else {
            this.btnMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mais, 0, 0, 0);
            this.linearLayoutFAQMenuItem.setVisibility(View.GONE);
        }


        this.listFichaGrupoItemUI = new ArrayList<>();

        for (int o = 0; o < fichaGrupoBean.getListItem().size(); o++) {
            addFAQMenuItem(fichaGrupoBean.getListItem().get(o));
        }

        updateLayoutFAQMenu();

        if(isNFPA){

            // A cor do botão segue a posição do grupo na lista
            switch (listFichaGrupoUI.size()) {
                // Groups at index 4 or later keep the background from the layout.
                case 0:
                    btnMenu.setBackground(getResources().getDrawable(R.drawable.borderbutton_ficha_nfpa_blue));
                    break;
                case 1:
                    btnMenu.setBackground(getResources().getDrawable(R.drawable.borderbutton_ficha_nfpa_red));
                    break;

                case 2:
                    btnMenu.setBackground(getResources().getDrawable(R.drawable.borderbutton_ficha_nfpa_yellow));
                    break;

                case 3:
                    btnMenu.setBackground(getResources().getDrawable(R.drawable.borderbutton_ficha_nfpa_white));
                    break;
            }
        }
    }

    public Button getBtnMenu() {
        return btnMenu;
    }

    public LinearLayout getLinearLayoutFAQMenuItem() {
        return linearLayoutFAQMenuItem;
    }

    private void addFAQMenuItem(FichaGrupoItemBean fichaGrupoItemBean) {

        FichaGrupoItemUI fichaGrupoItemUI = new FichaGrupoItemUI(getContext(), fichaGrupoItemBean, null);
        fichaGrupoItemUI.populaCampos(isGHS);
        fichaGrupoItemUI.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        listFichaGrupoItemUI.add(fichaGrupoItemUI);

    }

    private void updateLayoutFAQMenu() {

        // An item view can have only one parent, so the panel is cleared first. Without this, a
        // second call would try to add already-attached views, and addView would throw
        // IllegalStateException.
        linearLayoutFAQMenuItem.removeAllViews();

        for (int i = 0; i < listFichaGrupoItemUI.size(); i++) {

            linearLayoutFAQMenuItem.addView(listFichaGrupoItemUI.get(i));
            linearLayoutFAQMenuItem.invalidate();

        }

    }


    @Override
    public void onClick(View v) {

        // Only btnMenu registers this listener, in the constructor.
        switch (v.getId()) {

            case R.id.btnMenu:
                // Groups are compared by reference, so only this instance is skipped.
                for (int i = 0; i < listFichaGrupoUI.size(); i++) {

                    if (listFichaGrupoUI.get(i) != this) {

                        if (listFichaGrupoUI.get(i).getLinearLayoutFAQMenuItem().getVisibility() == View.VISIBLE) {

                            listFichaGrupoUI.get(i).getLinearLayoutFAQMenuItem().setVisibility(View.GONE);
                            listFichaGrupoUI.get(i).getBtnMenu().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mais, 0, 0, 0);
                        }
                    }
                }

                if (linearLayoutFAQMenuItem.getVisibility() == View.GONE) {

                    btnMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menos, 0, 0, 0);
                    linearLayoutFAQMenuItem.setVisibility(View.VISIBLE);
                    // The focus request travels up the view hierarchy, letting an enclosing scroll
                    // container bring the newly opened panel into view.
                    linearLayoutFAQMenuItem.getParent().requestChildFocus(linearLayoutFAQMenuItem, linearLayoutFAQMenuItem);

                } else {

                    btnMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mais, 0, 0, 0);
                    linearLayoutFAQMenuItem.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

}
