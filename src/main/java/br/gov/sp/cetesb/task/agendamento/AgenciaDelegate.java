package br.gov.sp.cetesb.task.agendamento;

import br.gov.sp.cetesb.res.RetornoRes;

/**
 * Interface Delegate de conclusão da Task de listagem das agências.
 * 
 */
public interface AgenciaDelegate {
		
	/**
	 * <p><b>Resposta da activity chamadora</b></p>
	 * <p>Retorna uma <b>RetornoRes</b> com a resposta do serviço.</p>
	 *     
	 * @param retornoRes Retorno do serviço.
	 */
	public void onTaskCompleteAgenciaDelegate(RetornoRes retornoRes);
	
}
