/*
 * Shows one product's observations text. onCreateView finds the TextView, reads the product id
 * from the host activity's intent and loads the Observacao record through its DAO. The text is
 * copied into the view only when present.
 */
package br.gov.sp.cetesb.fragmets.FichaProdutos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.dao.FichaProduto.ObservacaoDAO;
import br.gov.sp.cetesb.model.FichaProduto.Observacao;

public class ObservacoesFichaFragment extends Fragment {

    private View view;
    private Context context;
    private Integer produtoId;

    private WebView wvInformacoes;
    private TextView tv_Observ;

    //Observacoes
    private ObservacaoDAO observacaoDAO;
    private Observacao observacao;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ficha_observacoes, container, false);
        context = container.getContext();
        // Looked up before carregaObservacao runs, since that method writes into it.
        tv_Observ = (TextView) view.findViewById(R.id.tv_Observ);

        retrieveIntentParameters();
        carregaObservacao();

        return view;

    }

    private void retrieveIntentParameters() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // Absent or non-numeric ID_PRODUTO text makes parseInt throw NumberFormatException.
            produtoId = Integer.parseInt(extras.getString("ID_PRODUTO"));
        }
    }

    private void carregaObservacao() {
        observacaoDAO = new ObservacaoDAO(getActivity());
        observacao = observacaoDAO.selectIdentificacao(produtoId);
        // When getObservacoes returns null the TextView keeps the text it has from the layout.
        if (observacao.getObservacoes() != null) {
            tv_Observ.setText(observacao.getObservacoes().toString());
        }
    }

}
