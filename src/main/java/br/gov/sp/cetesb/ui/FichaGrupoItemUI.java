/*
 * Inflates one item row of a grouped sheet and fills it from a FichaGrupoItemBean. The constructor
 * only inflates list_item_adapter into this view and looks up its children, so populaCampos must
 * be called afterwards to fill them. Each of four bean fields drives one section, and a null or
 * empty value hides that section. The default text goes to a WebView when it contains a table tag
 * and to a TextView otherwise. The image field is a comma-separated list of drawable resource ids
 * laid out in a table.
 */
package br.gov.sp.cetesb.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.FichaGrupoItemBean;

public class FichaGrupoItemUI extends LinearLayout {

    private Context context;
    private FichaGrupoItemBean fichaGrupoItemBean;
    private LinearLayout lLayoutLabelDefault;
    private LinearLayout lLayoutLabelDefaultTable;
    private LinearLayout lLayoutNumeroRisco;
    private LinearLayout lLayoutRotuloRisco;
    private LinearLayout lLayoutDescGE;

    private TextView textViewDefault;
    private WebView webViewDefault;
    private TextView txtLabelRisco;
    private TableLayout tabLayoutRotulo;
    private TextView txtLabelDescGE;
    private TextView lbRotuloRisco;

    public FichaGrupoItemUI(Context context, FichaGrupoItemBean fichaGrupoItemBean, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.fichaGrupoItemBean = fichaGrupoItemBean;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.list_item_adapter, this);

        lLayoutLabelDefault = (LinearLayout) view.findViewById(R.id.lLayoutLabelDefault);
        lLayoutNumeroRisco = (LinearLayout) view.findViewById(R.id.lLayoutNumeroRisco);
        lLayoutRotuloRisco = (LinearLayout) view.findViewById(R.id.lLayoutRotuloRisco);
        lLayoutDescGE = (LinearLayout) view.findViewById(R.id.lLayoutDescGE);
        textViewDefault = (TextView) view.findViewById(R.id.textViewDefault);
        webViewDefault = (WebView) view.findViewById(R.id.webViewTable);
        txtLabelRisco = (TextView) view.findViewById(R.id.txtLabelRisco);
        tabLayoutRotulo = (TableLayout) view.findViewById(R.id.tabLayoutRotulo);
        txtLabelDescGE = (TextView) view.findViewById(R.id.txtLabelDescGE);
        lbRotuloRisco = (TextView) view.findViewById(R.id.lbRotuloRisco);
    }

    /**
     * The suppression covers the single-argument Html.fromHtml. isGHS only decides whether
     * lbRotuloRisco is shown beside the images. Images are appended to tabLayoutRotulo, so calling
     * this twice on one instance adds them twice.
     */
    @SuppressWarnings("deprecation")
    public void populaCampos(boolean isGHS) {

        TableRow tableRow = null;


        if (fichaGrupoItemBean.getCampoTXTDefault() != null && !fichaGrupoItemBean.getCampoTXTDefault().isEmpty()) {

            // The check is for the exact text <table>, so a table tag that carries attributes,
            // such as <table border=1>, takes the TextView branch.
            if (fichaGrupoItemBean.getCampoTXTDefault().contains("<table>")) {

                textViewDefault.setVisibility(View.GONE);
                // A null base URL makes the WebView resolve relative references against
                // about:blank.
                webViewDefault.loadDataWithBaseURL(null, fichaGrupoItemBean.getCampoTXTDefault(), "text/html", "UTF-8", null);

            } else {

                webViewDefault.setVisibility(View.GONE);
                textViewDefault.setText(Html.fromHtml(fichaGrupoItemBean.getCampoTXTDefault()));


            }

        } else {

            lLayoutLabelDefault.setVisibility(View.GONE);

        }

        if (fichaGrupoItemBean.getTxtLabelRisco() != null && !fichaGrupoItemBean.getTxtLabelRisco().isEmpty()) {

            txtLabelRisco.setText(fichaGrupoItemBean.getTxtLabelRisco());

        } else lLayoutNumeroRisco.setVisibility(View.GONE);


        if (fichaGrupoItemBean.getCampoIMGProduto() != null && !fichaGrupoItemBean.getCampoIMGProduto().isEmpty()) {

            // Each piece must be a bare integer resource id: an item with a space or an empty item
            // makes Integer.valueOf throw NumberFormatException, which is not caught here.
            String[] imagens = fichaGrupoItemBean.getCampoIMGProduto().split(",");

            // With 1 to 3 images they all share one row. From 4 images on, they are split into
            // rows of three, so 7 images give rows of 3, 3 and 1.
            if (imagens.length >= 4){

                int imagensNaLinha=0;
                tableRow = new TableRow(context);

                // Distribui as imagens em linhas de até 3 itens
                for(int a=0;a<imagens.length;a++) {

                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(Integer.valueOf(imagens[a]));
                    tableRow.addView(imageView);
                    imagensNaLinha++;

                    // Closes a row after every third image or at the last one. For 4 images: a=2
                    // adds a row of 3, and a=3 adds a row of 1 because length 4 equals a+1. The
                    // fresh row made after the last image is never added.
                    if (imagensNaLinha==3 || imagens.length==a+1){

                        tabLayoutRotulo.addView(tableRow);
                        imagensNaLinha=0;
                        tableRow = new TableRow(context);
                        // Only rows after the first get this top padding, in pixels; the first row
                        // is created without it.
                        tableRow.setPadding(0, 25, 0, 0);

                    }
                }


            }else{

                tableRow = new TableRow(context);

                for (int i = 0; i < (imagens.length); i++) {

                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(Integer.valueOf(imagens[i]));
                    tableRow.addView(imageView);
                }

                tabLayoutRotulo.addView(tableRow);

            }

            if(isGHS){

                lbRotuloRisco.setVisibility(View.GONE);

            }else{

                lbRotuloRisco.setVisibility(View.VISIBLE);

            }


        } else {

            lLayoutRotuloRisco.setVisibility(View.GONE);

        }

        if (fichaGrupoItemBean.getTxtLabelDescGE() != null && !fichaGrupoItemBean.getTxtLabelDescGE().isEmpty()) {

            txtLabelDescGE.setText(fichaGrupoItemBean.getTxtLabelDescGE());

        } else lLayoutDescGE.setVisibility(View.GONE);
    }
}
