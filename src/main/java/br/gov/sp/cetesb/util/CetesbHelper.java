/*
 * Gathers shared helpers for the app's screens: reading and writing date-time text, splitting
 * names, sending JSON over HTTP with optional Basic authentication and packing the reply into a
 * RetornoRes, storing and finding the citizen record through CidadaoDAO, copying the database file
 * to external storage, and validating form input. Validators return a localized message for the
 * first problem they find, or an empty string when the input passes. Every field is static, so
 * instances hold no state of their own and a fresh CetesbHelper can be created for each call. The
 * two formatter fields are shared by all instances and by the static callers.
 */
package br.gov.sp.cetesb.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.CalendarView;
import android.widget.Toast;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.dao.CidadaoDAO;
import br.gov.sp.cetesb.enums.FoneTipoEnum;
import br.gov.sp.cetesb.enums.StatusEnum;
import br.gov.sp.cetesb.model.Agendamento;
import br.gov.sp.cetesb.model.Local;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.HorarioRes;
import br.gov.sp.cetesb.res.ParametroRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.res.TelefoneRes;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CetesbHelper {

    /**
     * Date-time text patterns. The hyphen form is used only by getStrToLongDate. The no-seconds
     * form is used by strToDateTimeNoSeconds and dateTimeNoSecondsToStr.
     */
    private static String STR_DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";
    private static String STR_DATE_TIME_FORMAT_HIFEN = "dd-MM-yyyy HH:mm:ss";
    private static String STR_DATE_TIME_FORMAT_NO_SECOND = "dd/MM/yyyy HH:mm";


    /**
     * Shared formatters used by the format methods. The parse methods build their own instance on
     * each call, with the same pattern.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(STR_DATE_TIME_FORMAT);
    private static SimpleDateFormat dateTimeNoSecondsFormat = new SimpleDateFormat(STR_DATE_TIME_FORMAT_NO_SECOND);
    private static SimpleDateFormat dateTimeFormatFileName = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private static SimpleDateFormat dateTimeFormatDB = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Placed between the area code and the number by formatarTelefone, so "11" and "99999-0000"
     * give "11 99999-0000".
     */
    private static String campoSeparadorTelefone = " ";

    // Verificar se está conectado a rede
    public boolean verificarConexao(Context context) {
        ConnectionDetector cd = new ConnectionDetector(context);
        return cd.isConnectingToInternet();
    }

    /**
     * Returns true if at least one network listed by the system is in the CONNECTED state,
     * whatever its type. Returns false when the connectivity service is unavailable or no network
     * is connected. Only the activity's application context is used.
     */
    public static Boolean checarConexao(Activity activity) {
        int i;
        Boolean possuiConexao;
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        possuiConexao = false;
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (i = 0; i < netInfo.length; i++) {
                if (netInfo[i].getState() == NetworkInfo.State.
                        CONNECTED) {
                    possuiConexao = true;
                }
            }
        }
        return possuiConexao;
    }

    public static Date obterDataAtual() {
        return new Date();
    }

    /**
     * Gives the current moment as "dd/MM/yyyy HH:mm:ss" text, using the shared formatter.
     */
    public static String obterDataHoraAtual() {
        return dateTimeFormat.format(obterDataAtual());
    }


    /**
     * A null input gives null instead of failing when the Long is unboxed.
     */
    public Date longToDate(Long lngDate) {
        if (lngDate != null) {
            return new Date(lngDate);
        } else {
            return null;
        }
    }

    /**
     * Parses "dd/MM/yyyy HH:mm:ss" text. A null input, or text that does not parse, gives null; a
     * parse error is also logged.
     */
    public Date strToDateTime(String str) {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(STR_DATE_TIME_FORMAT);
        if (str != null) {
            try {
                return dateTimeFormat.parse(str);
            } catch (ParseException e) {
                Log.e(Constantes.LOG_ERROR_CODE_LOG_CAT, e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Joins a "dd-MM-yyyy" date and an "HH:mm:ss" time with a space and returns epoch
     * milliseconds. Text that fails to parse gives 0. A null part becomes the text "null", which
     * does not parse, so it also gives 0.
     */
    public long getStrToLongDate(String dataSelecionada, String horaSelecionada) {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(STR_DATE_TIME_FORMAT_HIFEN);
        try {
            return dateTimeFormat.parse(dataSelecionada + " " + horaSelecionada).getTime();
        } catch (ParseException e) {
            Log.e(Constantes.LOG_ERROR_CODE_LOG_CAT, e.getMessage());
            return 0;
        }
    }

    /**
     * Works like strToDateTime but for "dd/MM/yyyy HH:mm" text. habilitarBotaoCancelarAgendamento
     * reads appointment times through it.
     */
    public Date strToDateTimeNoSeconds(String str) {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(STR_DATE_TIME_FORMAT_NO_SECOND);
        if (str != null) {
            try {
                return dateTimeFormat.parse(str);
            } catch (ParseException e) {
                Log.e(Constantes.LOG_ERROR_CODE_LOG_CAT, e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    public String dateTimeToStr(Date date) {
        return dateTimeFormat.format(date);
    }

    public String dateTimeNoSecondsToStr(Date date) {
        return dateTimeNoSecondsFormat.format(date);
    }

    /**
     * A null string gives 0 rather than null. Non-numeric text throws NumberFormatException from
     * Long.valueOf.
     */
    public Long strToLong(String str) {
        if (str != null) {
            return Long.valueOf(str);
        } else {
            return 0L;
        }
    }

    /**
     * Com base no nome completo informado retorna o primeiro nome
     *
     * @param nomeCompleto
     * @return String - Primeiro Nome
     */
    public String getFirstName(String nomeCompleto) {
        String nome = "";
        // Splits on single spaces, so a leading space makes the first part empty: " Ana Souza"
        // gives "". A null name throws.
        String[] partesNome = nomeCompleto.split(" ");
        int qtdNomes = partesNome.length;
        // Input made only of spaces splits into no parts at all, and this check then keeps the
        // result empty instead of indexing out of range.
        if (qtdNomes > 0) {
            nome = partesNome[0];
        }

        return nome;
    }

    /**
     * Com base no nome completo informado retorna o segundo nome
     *
     * @param nomeCompleto
     * @return String - Segundo Nome
     */
    private String getMiddleName(String nomeCompleto) {
        String nome;
        String[] partesNome = nomeCompleto.split(" ");
        int tamanhoNomes = partesNome.length;
        StringBuilder sbNome = new StringBuilder();
        // Takes every part between the first and the last, each followed by a space. "Ana Maria
        // Souza" gives "Maria ". A name of two parts or fewer gives an empty string.
        for (int i = 1; i < tamanhoNomes - 1; i++) {
            sbNome.append(partesNome[i] + " ");
        }
        nome = sbNome.toString();
        return nome;
    }

    /**
     * Com base no nome completo informado retorna o ultimo nome
     *
     * @param nomeCompleto
     * @return String - Ultimo Nome
     */
    private String getLastName(String nomeCompleto) {
        String nome = "";
        String[] partesNome = nomeCompleto.split(" ");
        // split drops trailing empty parts, so "Ana Souza " still gives "Souza".
        Integer qtdNomes = partesNome.length;
        if (qtdNomes > 0) {
            nome = partesNome[qtdNomes - 1];
        }

        return nome;
    }

    /**
     * Cria string autorizacao basica
     *
     * @param user
     * @param password
     * @return String - auth
     */
    public String buildBasicAuthorizationString(String user, String password) {
        // Encodes "user:password" in Base64 with NO_WRAP so no line break gets into the header.
        // The bytes use the platform default charset. For example, "a" and "b" give "Basic YTpi".
        String auth = user + ":" + password;
        return "Basic ".concat(new String(Base64.encode(auth.getBytes(), Base64.NO_WRAP)));
    }

    /**
     * Reads the whole stream as UTF-8 in chunks of 1024 characters and closes it even when reading
     * fails. A null stream gives an empty string, which covers a connection that has no error
     * stream.
     */
    public String convertStreamToStringRequest(InputStream is) throws IOException {
        if (is != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    /**
     * Sends a request with JSON headers and both timeouts set to 60 seconds. For status 200, 201,
     * 400, 401, 404 and 409 it returns the code together with the body. For 400 and 401 it also
     * copies the server's "Message" field. Any other status keeps its code but replaces the body
     * with a fixed error text. Network failures reach the caller. The stream and the connection
     * are released in finally.
     */
    public RetornoRes request(String endpoint, String paramMetodo, String user, String password, String json) throws SocketTimeoutException, IOException, Exception {
        RetornoRes retornoRes = new RetornoRes();
        HttpURLConnection urlConnection = null;
        InputStream is = null;

        try {
            URL url = new URL(endpoint);
            urlConnection = (HttpURLConnection) url.openConnection();
            if (user != null && password != null) {
                urlConnection.setRequestProperty("Authorization", buildBasicAuthorizationString(user, password));
            }
            urlConnection.setReadTimeout(60000);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setRequestMethod(paramMetodo);
            urlConnection.setRequestProperty("Accept", "application/json");  // set headers
            urlConnection.setRequestProperty("Content-Type", "application/json");  // set headers
            urlConnection.setDoInput(true);
            // A body is written only for POST or PUT with non-empty json. Opening the output
            // stream starts the request, so every header must be set before this point.
            if (paramMetodo.equalsIgnoreCase("POST")
                    || paramMetodo.equalsIgnoreCase("PUT")) {
                if (json != null && !json.isEmpty()) {
                    urlConnection.setDoOutput(true);
                    // Content-Length counts bytes in the platform default charset, which is also
                    // the charset the writer below uses.
                    urlConnection.setRequestProperty("Content-Length", String.valueOf(json.getBytes().length));
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
                    outputStreamWriter.write(json);
                    outputStreamWriter.flush();
                    outputStreamWriter.close();
                }
            }
            urlConnection.connect();  // Starts the query
            // 200 and 201 read the normal input stream. The error statuses must read
            // getErrorStream, because getInputStream throws for them.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                retornoRes.setStatusCode(urlConnection.getResponseCode());
                retornoRes.setStrRetorno(convertStreamToStringRequest(is));
            } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_CONFLICT) {
                is = urlConnection.getErrorStream();
                retornoRes.setStatusCode(urlConnection.getResponseCode());
                retornoRes.setStrRetorno(convertStreamToStringRequest(is));
            } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                is = urlConnection.getErrorStream();
                retornoRes.setStatusCode(urlConnection.getResponseCode());
                retornoRes.setStrRetorno(convertStreamToStringRequest(is));
                retornoRes.setMensagem(getErrorMessage(retornoRes.getStrRetorno()));
            } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                is = urlConnection.getErrorStream();
                retornoRes.setStatusCode(urlConnection.getResponseCode());
                retornoRes.setStrRetorno(convertStreamToStringRequest(is));
                retornoRes.setMensagem(getErrorMessage(retornoRes.getStrRetorno()));
            } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                is = urlConnection.getInputStream();
                retornoRes.setStatusCode(urlConnection.getResponseCode());
                retornoRes.setStrRetorno(convertStreamToStringRequest(is));
            } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                is = urlConnection.getErrorStream();
                retornoRes.setStatusCode(urlConnection.getResponseCode());
                retornoRes.setStrRetorno(convertStreamToStringRequest(is));
            } else {
                // Statuses not listed above, such as 500, keep their code, but the server's body
                // is not read.
                retornoRes.setStatusCode(urlConnection.getResponseCode());
                retornoRes.setStrRetorno("Ocorreram erros ao consultar o o servico da Cetesb");
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return retornoRes;
    }

    /**
     * Extracts the top-level "Message" string from a JSON error body. Blank input gives an empty
     * string. A missing field also gives an empty string, through the NullPointerException raised
     * when get returns null. Malformed or non-object JSON throws from Gson, and that exception
     * leaves request.
     */
    private String getErrorMessage(String json) {
        if (json != null && !"".equals(json.trim())) {
            JsonObject jobject = new JsonParser().parse(json).getAsJsonObject();
            try {
                return jobject.get("Message").getAsString();
            } catch (NullPointerException ex) {
                // sem campo "Message" no retorno
            }
        }
        return "";
    }

    /**
     * Stamps the status code, saves the record through CidadaoDAO, and stores the returned id on
     * the same object. The object is then returned.
     */
    public CidadaoRes salvarCidadao(CidadaoRes cidadaoRes, StatusEnum statusEnum, Context context) {
        CidadaoDAO dao = new CidadaoDAO(context);
        cidadaoRes.setStatus(statusEnum.getCodigo());
        cidadaoRes.setIdSqlite(dao.salvar(cidadaoRes));
        return cidadaoRes;
    }

    /**
     * Returns the first stored citizen, or null when none is stored.
     */
    public CidadaoRes pesquisarCidadao(Context context) {
        CidadaoDAO cidadaoDAO = new CidadaoDAO(context);
        List<CidadaoRes> listaCidadaoRes = cidadaoDAO.getAll();
        if (listaCidadaoRes != null && listaCidadaoRes.size() > 0) {
            return listaCidadaoRes.get(0);
        }
        return null;
    }

    /**
     * A null citizen deletes every stored citizen instead of a single one.
     */
    public void excluirCidadao(Context context, CidadaoRes cidadao) {
        CidadaoDAO cidadaoDAO = new CidadaoDAO(context);
        if (cidadao != null) {
            cidadaoDAO.deletar(cidadao);
        } else {
            cidadaoDAO.deleteAll();
        }
    }


    /**
     * Returns the first phone whose type equals the enum's code. A null or empty list, or no
     * match, gives null. A phone with a null type throws.
     */
    public TelefoneRes obterTelefone(List<TelefoneRes> listaTelefoneRes, FoneTipoEnum fone) {
        if (listaTelefoneRes != null && !listaTelefoneRes.isEmpty()) {
            for (TelefoneRes telefone : listaTelefoneRes) {
                if (telefone.getTipo().equals(fone.getCodigo())) {
                    return telefone;
                }
            }
        }
        return null;
    }

    /**
     * Copies the database file from the app data directory into a fixed file inside a folder on
     * external storage, replacing any earlier copy. Nothing is copied when external storage is not
     * writable. Any failure is shown as a long toast instead of being thrown.
     */
    public static void backupDB(Context context) {
        try {
            File sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "BackupDatabaseCetesb");
            if (!sd.exists())
                sd.mkdirs();
            File data = Environment.getExternalStorageDirectory();
            File databasePath = Environment.getDataDirectory();
            if (data.canWrite()) {
                String currentDBPath = "/data/br.gov.sp.cetesb/databases/CETESB";
                String backupDBPath = "/BackupDatabaseCetesb/DB_CETESB.sqlite";
                File currentDB = new File(databasePath, currentDBPath);
                File backupDB = new File(data, backupDBPath);
                // try-with-resources closes both channels even when the transfer fails.
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
            }
        } catch (Exception ex1) {
            Toast.makeText(context, ex1.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a placeholder entry with id 0 for the top of a selection list. For example, "Local"
     * gives "-Selecionar Local -".
     */
    public ParametroRes getFirstItemList(String descricao) {
        ParametroRes firstItem = new ParametroRes();
        firstItem.setId(0L);
        firstItem.setDescricao("-Selecionar " + descricao + " -");
        return firstItem;
    }

    /**
     * Returns a fixed list of dates as "dd/MM/yyyy" text.
     */
    public static ArrayList<String> listDatesMock() {
        ArrayList<String> mock;
        mock = new ArrayList<>();
        mock.add("18/11/2015");
        mock.add("19/11/2015");
        mock.add("20/11/2015");
        mock.add("21/11/2015");
        mock.add("22/11/2015");
        mock.add("23/11/2015");
        mock.add("27/11/2015");
        return mock;
    }

    /**
     * Pads with leading zeros up to grade digits, so (7, 2) gives "07". Wider values are left
     * whole, so (123, 2) gives "123".
     */
    public String preencherZerosEsquerda(int valor, int grade) {
        return String.format("%0" + grade + "d", valor);
    }

    /**
     * Builds "dd/MM/yyyy" text with the day and month padded to two digits: day 5 and month 3 give
     * "05/03/" followed by the year as given. mes is used unchanged, so it must count from 1,
     * unlike Calendar months.
     */
    public String montarStringData(int dia, int mes, int ano) {
        String stringDia = "";
        String stringMes = "";
        if (dia < 10) {
            stringDia = preencherZerosEsquerda(dia, 2);
        } else {
            stringDia = String.valueOf(dia);
        }
        if (mes < 10) {
            stringMes = preencherZerosEsquerda(mes, 2);
        } else {
            stringMes = String.valueOf(mes);
        }
        return stringDia + "/" + stringMes + "/" + String.valueOf(ano);
    }

    /**
     * The month argument counts from 0, as in Calendar, and is shifted by one to match
     * "dd/MM/yyyy" text; for example month 10 of 2026 keeps the days of the November 2026 dates.
     * The days keep their text form, such as "05".
     */
    public static ArrayList<String> montarDiasPorDatas(ArrayList<String> listaDatas, int month, int year) {
        ArrayList<String> diasBloqueios = new ArrayList<>();
        String[] partesData;
        month = month + 1;
        for (String data : listaDatas) {
            partesData = data.split("/");
            // Each entry must be "dd/MM/yyyy" text. An entry with fewer than three parts throws,
            // and a non-numeric part throws NumberFormatException.
            if (Integer.valueOf(partesData[1]) == month && Integer.valueOf(partesData[2]) == year) {
                diasBloqueios.add(partesData[0]);
            }
        }
        return diasBloqueios;
    }

    /**
     * Returns the first and last selectable day of c's month as "yyyyMMdd" strings. In the current
     * month the range starts today; in a later month it covers the whole month. In an earlier
     * month, or an earlier year, both strings stay empty. For example, on day 20 of a 30-day June
     * it gives the year followed by "0620" and by "0630".
     */
    public String[] recoverDate(Calendar c) {
        String firstDateDesify = "";
        String endDateDesify = "";
        Calendar calendarInicial = Calendar.getInstance();
        if (c.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            if (c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && c.get(Calendar.YEAR) == calendarInicial.get(Calendar.YEAR)) {
                String firstDay = Integer.toString(calendarInicial.get(Calendar.DAY_OF_MONTH));
                String endDay = Integer.toString(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                String month = Integer.toString(calendarInicial.get(Calendar.MONTH) + 1);
                String year = Integer.toString(calendarInicial.get(Calendar.YEAR));
                // Padding keeps day and month at two digits, so day 5 becomes "05".
                if (firstDay.length() == 1) {
                    firstDay = "0" + firstDay;
                }
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (endDay.length() == 1) {
                    endDay = "0" + endDay;
                }
                firstDateDesify = year + "" + month + "" + firstDay;
                endDateDesify = year + "" + month + "" + endDay;
            } else if (c.get(Calendar.MONTH) > Calendar.getInstance().get(Calendar.MONTH) || c.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)) {
                String endDay = Integer.toString(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                String firstDay = Integer.toString(c.getActualMinimum(Calendar.DAY_OF_MONTH));
                String month = Integer.toString(c.get(Calendar.MONTH) + 1);
                String year = Integer.toString(c.get(Calendar.YEAR));

                if (endDay.length() == 1) {
                    endDay = "0" + endDay;
                }
                if (firstDay.length() == 1) {
                    firstDay = "0" + firstDay;
                }
                if (month.length() == 1) {
                    month = "0" + month;
                }
                firstDateDesify = year + "" + month + "" + firstDay;
                endDateDesify = year + "" + month + "" + endDay;
            }
        }
        String[] dates = new String[2];
        dates[0] = firstDateDesify;
        dates[1] = endDateDesify;

        return dates;
    }

    /**
     * True only when the appointment's date and time, read as "dd/MM/yyyy HH:mm", are still in the
     * future. Text that does not parse gives a null date and throws here.
     */
    public boolean habilitarBotaoCancelarAgendamento(Agendamento agendamento) {
        boolean isEnabled = false;
        Date dataHoraAtual = CetesbHelper.obterDataAtual();
        Date dataHoraAgendamento = strToDateTimeNoSeconds(agendamento.getDataSelecionada() + " " + agendamento.getHoraSelecionada());
        if (dataHoraAgendamento.after(dataHoraAtual)) {
            isEnabled = true;
        }
        return isEnabled;
    }

    public void marcarDatasAgendadas(CalendarView calendarView, List<String> listaDatas, Resources resources) {
        String[] partesData;
        GregorianCalendar dataCalendario;
        int mes;
        for (String data : listaDatas) {
            partesData = data.split("/");
            mes = Integer.valueOf(partesData[1]);
            mes--;
            dataCalendario = new GregorianCalendar(Integer.valueOf(partesData[2]), mes, Integer.valueOf(partesData[0]));

        }
    }

    /**
     * Collects each parameter's description, in list order.
     */
    public static ArrayList<String> getListaDatas(List<ParametroRes> listaParametroRes) {
        ArrayList<String> listaDatas = new ArrayList<>();
        for (ParametroRes parametro : listaParametroRes) {
            listaDatas.add(parametro.getDescricao());
        }
        return listaDatas;
    }

    /**
     * Wraps the appointment's agency and every slot description into a single Local and returns it
     * as a one-element list. The agency id passes through its text form into an Integer, so any id
     * whose text is not an int, null included, throws NumberFormatException.
     */
    public static List<Local> getListaHorarios(Agendamento agendamento, List<HorarioRes> listaHorarioRes) {
        List<Local> listaLocais = new ArrayList<>();

        Local local = new Local();
        local.setDescricao(agendamento.getAgenciaNome());
        local.setIdentificador(Integer.valueOf(String.valueOf(agendamento.getAgenciaId())));

        List<String> listaHorariosDescricao = new ArrayList<>();

        for (HorarioRes horarioRes : listaHorarioRes) {
            listaHorariosDescricao.add(horarioRes.getDescricao());
        }

        local.setListaHorarios(listaHorariosDescricao);

        listaLocais.add(local);

        return listaLocais;
    }

    /**
     * A null area code or a null number gives an empty string.
     */
    public String formatarTelefone(String dddFone, String numeroFone) {
        if (dddFone != null && numeroFone != null) {
            return dddFone + campoSeparadorTelefone + numeroFone;
        }
        return "";
    }

    /**
     * Joins the date and the time around a localized separator, with a space on each side. Either
     * part null gives an empty string.
     */
    public String formatarDataHoraDisplay(String data, String hora, Resources resources) {
        if (data != null && hora != null) {
            return data + " " + resources.getString(R.string.data_hora_separador) + " " + hora;
        }
        return "";
    }

    /**
     * Checks in a fixed order and returns the message for the first failure: new password blank,
     * new password shorter than 6, confirmation blank, confirmation shorter than 6, then a
     * mismatch. Length is measured before trimming; equality is tested after trimming. An empty
     * string means both checks pass.
     */
    public String compararSenhas(String novaSenha, String confirmarSenha, Resources resources) {
        if (novaSenha == null || "".equals(novaSenha.trim())) {
            return resources.getString(R.string.msg_senha_vazia);
        } else if (novaSenha.length() < 6) {
            return resources.getString(R.string.msg_senha_minima_nova);
        } else if (confirmarSenha == null || "".equals(confirmarSenha.trim())) {
            return resources.getString(R.string.msg_senha_confirmar_vazia);
        } else if (confirmarSenha.length() < 6) {
            return resources.getString(R.string.msg_senha_minima_confirmacao);
        } else if (!novaSenha.trim().equals(confirmarSenha.trim())) {
            return resources.getString(R.string.msg_senha_confirmar_senha_diferentes);
        }
        return "";
    }

    public String getDescricaoAgendamentoPrioritario(Agendamento agendamento) {
        // A value of 1 maps to yes and any other value to no. A null value throws when intValue is
        // called.
        if (agendamento.getAtendimentoPrioritario().intValue() == 1) {
            return Constantes.ALERT_SIM;
        } else {
            return Constantes.ALERT_NAO;
        }
    }

    /**
     * Copies the stored citizen's local keys onto the form copy: its id goes on the citizen and on
     * each form phone. A residential or cellular form phone also takes the stored id of the phone
     * of the same type. A form phone with no stored match of its type keeps its own id.
     * cidadaoBanco must not be null.
     */
    public CidadaoRes atribuirChavesPrimaria(CidadaoRes cidadaoBanco, CidadaoRes cidadaoForm) {
        cidadaoForm.setIdSqlite(cidadaoBanco.getIdSqlite());
        TelefoneRes foneResidencialBanco = obterTelefone(cidadaoBanco.getTelefoneResList(), FoneTipoEnum.RESIDENCIAL);
        TelefoneRes foneCeluBanco = obterTelefone(cidadaoBanco.getTelefoneResList(), FoneTipoEnum.CELULAR);
        if (cidadaoForm != null && cidadaoForm.getTelefoneResList() != null) {
            for (TelefoneRes telefoneForm : cidadaoForm.getTelefoneResList()) {
                telefoneForm.setIdCidadao(cidadaoForm.getIdSqlite());
                if (telefoneForm.getTipo().equals(FoneTipoEnum.RESIDENCIAL.getCodigo())
                        && foneResidencialBanco != null) {
                    telefoneForm.setIdSqlite(foneResidencialBanco.getIdSqlite());
                }
                if (telefoneForm.getTipo().equals(FoneTipoEnum.CELULAR.getCodigo())
                        && foneCeluBanco != null) {
                    telefoneForm.setIdSqlite(foneCeluBanco.getIdSqlite());
                }
            }
        }
        return cidadaoForm;
    }

    /**
     * Returns the message for the first missing field. Name, e-mail and sex are checked for
     * blanks, then each phone pair in which exactly one of area code and number is filled. Leaving
     * both parts of a pair blank is accepted. An empty string means the record is valid.
     */
    public String validarCidadao(CidadaoRes cidadaoRes, String dddResidencial, String numeroResidencial, String dddCelular, String numeroCelular, Resources resources) {
        if (cidadaoRes.getNome() == null || "".equals(cidadaoRes.getNome().trim())) {
            return resources.getString(R.string.msg_required_nome);
        } else if (cidadaoRes.getEmail() == null || "".equals(cidadaoRes.getEmail().trim())) {
            return resources.getString(R.string.msg_required_email);
        } else if (cidadaoRes.getSexo() == null || "".equals(cidadaoRes.getSexo().trim())) {
            return resources.getString(R.string.msg_required_sexo);
        } else if ((dddResidencial != null && !"".equals(dddResidencial.trim())
                && (numeroResidencial == null || "".equals(numeroResidencial.trim())))
                || ((dddResidencial == null || "".equals(dddResidencial.trim()))
                && (numeroResidencial != null) && !"".equals(numeroResidencial.trim()))) {
            return resources.getString(R.string.msg_required_ddd_residencial_sem_numero);
        } else if ((dddCelular != null && !"".equals(dddCelular.trim())
                && (numeroCelular == null || "".equals(numeroCelular.trim())))
                || ((dddCelular == null || "".equals(dddCelular.trim()))
                && (numeroCelular != null) && !"".equals(numeroCelular.trim()))) {
            return resources.getString(R.string.msg_required_ddd_celular_sem_numero);
        }
        return "";
    }
}
