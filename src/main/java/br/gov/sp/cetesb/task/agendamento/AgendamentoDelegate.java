package br.gov.sp.cetesb.task.agendamento;

import br.gov.sp.cetesb.res.AgendamentoRetornoRes;

/**
 * Interface Delegate de conclusão da Task de agendamento.
 * 
 */
public interface AgendamentoDelegate {
		
	/**
	 * <p><b>Resposta da activity chamadora</b></p>
	 * <p>Retorna uma <b>AgendamentoRetornoRes</b> com a resposta do serviço.</p>
	 *     
	 * @param agendamentoRetornoRes Retorno do serviço.
	 */
	public void onTaskCompleteAgendamentoDelegate(AgendamentoRetornoRes agendamentoRetornoRes);
	
}
