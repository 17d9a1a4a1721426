/*
 * Builds plain-text printer tickets as one string with CRLF line endings, accumulated in the
 * shared sb buffer by the private add helpers. getRaw prints either a live snapshot from tempState
 * or a table of actualState and records, where rows are kept only if their minute is a multiple of
 * the filter. getRawHistorical prints a multi-column table from a DownloadTemperatures download,
 * with one column per alias. Both builders write a font-control sequence first, repeat the body
 * once per configured copy, and add max, min and mean rows only when the summary is enabled and
 * the start and end dates differ. Each builder reads the fields set by its matching constructor.
 */
package com.qualario.its.print;

import com.qualario.its.model.ActualState;
import com.qualario.its.model.DownloadTemperatures;
import com.qualario.its.model.TempCurrentState;
import com.qualario.its.model.TemperatureRecord;
import com.qualario.its.report.Translator;
import com.qualario.its.ui.report.CurrentTempActivity;
import com.qualario.its.utils.LocalPreferences;
import com.qualario.itslib.mdt3.response.DevicesTypeHex;
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class TicketReport {

    private Translator translator;

    private Date startDate;
    private Date endDate;

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Pattern gives at least two integer digits and exactly two fraction digits, using the default
     * locale's symbols, so 4.5 prints as 04.50 and -3.2 as -03.20.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("00.00");
    private ActualState actualState;
    private TemperatureRecord[] records;
    /**
     * Recreated at the start of each builder and appended to by every add helper, so the helpers
     * only make sense while a builder is running.
     */
    private StringBuffer sb;
    /**
     * checkFilter keeps a timestamp when its minute-of-hour modulo this value is zero: with 5,
     * 10:15 is kept and 10:17 dropped. A value of 0 makes the modulo throw ArithmeticException.
     */
    private int filter = 5;    // minutes
    private boolean includeSummary = true;
    private static final Calendar calendar = Calendar.getInstance();
    private String deviceConnected;
    /**
     * Chooses the widths used by addLine and addColumnRight, so it has to agree with the font
     * sequence already written into sb.
     */
    private boolean smallFont = false;
    private TempCurrentState tempState;
    private DownloadTemperatures descargaTemperaturas;
    private  List<String> aliasList;


    /**
     * Historical-table constructor used by getRawHistorical; descargaTemp must be non-null because
     * its alias list is read here, and deviceConnected must be non-null because getRawHistorical
     * calls length() on it.
     */
    public TicketReport(Translator translator, DownloadTemperatures descargaTemp,
                        Date reportDate, Date startDate, Date endDate,
                        int filter, String deviceConnected) {

        this.translator = translator;
        this.startDate = startDate;
        this.endDate = endDate;
        this.deviceConnected = deviceConnected;
        this.descargaTemperaturas = descargaTemp;
        this.aliasList = descargaTemp.getListaAlias();
        this.includeSummary = includeSummary;
        this.filter = filter;
    }

    /**
     * Table constructor for getRaw; filter keeps its default of 5 minutes here.
     */
    public TicketReport(Translator translator, Date startDate, Date endDate, ActualState actualState, TemperatureRecord[] records, boolean includeSummary) {
        this.translator = translator;
        this.startDate = startDate;
        this.endDate = endDate;
        this.actualState = actualState;
        this.records = records;
        this.includeSummary = includeSummary;
    }

    /**
     * Snapshot constructor; when tempState is set, getRaw prints the live readings instead of a
     * table.
     */
    public TicketReport(Translator translator, Date startDate, Date endDate,
                      TempCurrentState tempState, boolean includeSummary) {

        this.translator = translator;
        this.startDate = startDate;
        this.endDate = endDate;
        this.tempState = tempState;
        this.includeSummary = includeSummary;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public String getRaw() {
        // Returns an empty ticket only when tempState is null and either records or actualState is
        // missing; a non-null tempState always goes on to the snapshot branch.
        if (records == null || actualState == null) {
            if (tempState == null) return "";
        }

        sb = new StringBuffer();

        // Resets to the normal font and the matching 32-character layout before any text is added.
        setNormalFont();
        smallFont = false;
        addNL();

        // The whole ticket body is repeated once per copy, with three blank lines between copies.
        for (int i = 0; i < CurrentTempActivity.Companion.getNUM_COPY_TICKET(); i++) {
            if (i > 0) {
                addNL();
                addNL();
                addNL();
            }
            if (tempState != null) {


                addText("------- AGS iTS Mobile ------");
                // A plate of "+-" is left off the ticket.
                if (!Objects.equals(tempState.getPlate(), "+-")) {
                    addText("Vehiculo: " + tempState.getPlate());
                }

                // The device label depends on the stored last-connected device type compared with
                // "14".
                if (Objects.equals("14", LocalPreferences.Companion.getLAST_DEVICE_TYPE_CONNECTED())) {
                    addText("Dispositivo: iON " + tempState.getSerial());
                } else {
                    addText("Dispositivo: MTi S " + tempState.getSerial());
                }

                addText("Hora: " + toClasicDateHourStr(System.currentTimeMillis()));
                addText("--------------------------------");
                addNL();

                for (int t = 0; t < tempState.getRecords().size(); t++) {
                    // ST0-type records print only serial and temperature; other records print a
                    // wired or battery label, then temperature and location.
                    if (tempState.getRecords().get(t).getDeviceType() ==  DevicesTypeHex.TYPE_ST0) {
                        addText("Sonda: ST03 " + tempState.getRecords().get(t).getSerialNumber());
                        addText("Temperatura: " + tempState.getRecords().get(t).getInstantTemp() + " C");
                    } else {
                        if (tempState.getRecords().get(t).getStatusDevice().getWired()) {
                            addText("Termografo: iTS Compat " +  tempState.getRecords().get(t).getSerialNumber());
                        } else {
                            addText("Termografo: iTS Compat Battery");
                            addText("Dispositivo:  iTS " +  tempState.getRecords().get(t).getSerialNumber());
                        }

                        addText("Temperatura: " + tempState.getRecords().get(t).getInstantTemp() + " C");
                        addText("Ubicacion: " + tempState.getRecords().get(t).getLocation());
                    }
                    addNL();
                }

                addNL();
                addNL();
            }else {
                addText(translator.translate("plate") + ": " + actualState.getLocation());
                addText(translator.translate("thermograph") + " S/N: " + actualState.getLegalSerial());

                // When start equals end, a single date row taken from the first record replaces
                // the from and to lines, so records must then hold at least one entry.
                if (startDate.compareTo(endDate) != 0) {
                    addText(translator.translate("from") + ": " + dateTimeFormat.format(startDate));
                    addText(translator.translate("to") + ": " + dateTimeFormat.format(endDate));
                } else {
                    addNL();
                    addLine();
                    addColumnLeft(translator.translate("date"));
                    addColumnRight(dateFormat.format(records[0].getDate()));
                }

                addNL();
                addLine();

                addColumnLeft(translator.translate("time"));
                addColumnRight(getColumnTitles());
                addNL();
                addLine();

                // Rows pass through the same checkFilter used by the summary, so the max, min and
                // mean cover exactly the printed rows.
                for (TemperatureRecord record : records) {
                    if (checkFilter(record.getDate())) {
                        addColumnLeft(timeFormat.format(record.getDate()));
                        addColumnRight(getColumnValues(record));
                        addNL();
                    }
                }

                if (includeSummary) {
                    // summary
                    if (startDate.compareTo(endDate) != 0) {
                        addLine();
                        addColumnLeft("T.Max:");
                        addColumnRight(getMaxValues());
                        addNL();
                        addColumnLeft("T.Min:");
                        addColumnRight(getMinValues());
                        addNL();
                        addColumnLeft("T.Med:");
                        addColumnRight(getMedValues());
                        addNL();
                    }
                }

                addLine();
                addNL();
                addNL();
            }
        }

        return sb.toString();
    }



    /**
     * Formats epoch milliseconds in the default time zone, using a new formatter on each call.
     */
    private String toClasicDateHourStr(long tms /* time in millisegundos */) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return formatter.format(tms);
    }

    /**
     * Example with filter 5: a reading at 09:30 gives 30 % 5 == 0 and is kept; one at 09:32 gives
     * 2 and is skipped.
     */
    private boolean checkFilter(Date date) {
        int minutes = getMinute(date);
        return minutes % filter == 0;
    }

    private void addText(String str) {
        sb.append(str + "\r\n");
    }

    private void addNL() {
        sb.append("\r\n");
    }

    private void addLine() {
        if (smallFont) {
            sb.append("------------------------------------------\r\n");
        } else {
            sb.append("--------------------------------\r\n");
        }
    }

    /**
     * Pads on the right to six characters; longer text is not cut, so "Temperatura" pushes the
     * rest of the row to the right.
     */
    private void addColumnLeft(String str) {
        sb.append(str);
        for (int i = str.length(); i < 6; i++) {
            sb.append(" ");
        }
    }

    /**
     * Right-aligns the text in 24 characters, or 36 in small font, so with the six-character left
     * column a row is 30 or 42 characters wide; longer text is appended unpadded.
     */
    private void addColumnRight(String str) {
        int length = 24;
        if (smallFont) {
            length = 36;
        }

        for (int i = str.length(); i < length; i++) {
            sb.append(" ");
        }
        sb.append(str);
    }

    /**
     * Left-pads to six characters, so "4.50" becomes two spaces plus "4.50" and a six-character
     * value is unchanged.
     */
    private String getColumn(String str) {
        StringBuffer sb2 = new StringBuffer();
        for (int i = str.length(); i < 6; i++) {
            sb2.append(" ");
        }
        sb2.append(str);
        return sb2.toString();
    }

    private String getColumnTitles() {
        return getColumn("Temperatura");
    }

    private String getColumnValues(TemperatureRecord record) {
        return getColumn(decimalFormat.format(record.getTemperature()));
    }

    private String getMaxValues() {
        // Starts at the lowest finite double so the first kept reading replaces it; if no reading
        // passes the filter, that starting value is what gets formatted.
        double max = -Double.MAX_VALUE;
        for (TemperatureRecord record : records) {
            if (checkFilter(record.getDate())) {
                if (record.getTemperature() > max) {
                    max = record.getTemperature();
                }
            }
        }
        return getColumn(decimalFormat.format(max));
    }

    private String getMinValues() {
        double min = Double.MAX_VALUE;
        for (TemperatureRecord record : records) {
            if (checkFilter(record.getDate())) {
                if (record.getTemperature() < min) {
                    min = record.getTemperature();
                }
            }
        }
        return getColumn(decimalFormat.format(min));
    }

    private String getMedValues() {
        double sum = 0;
        int num = 0;
        for (TemperatureRecord record : records) {
            if (checkFilter(record.getDate())) {
                sum += record.getTemperature();
                num++;
            }
        }
        // With no kept records num is 0 and the floating-point division yields NaN, which
        // DecimalFormat prints as its NaN symbol.
        double average = sum / num;
        return getColumn(decimalFormat.format(average));
    }

    private void setNormalFont() {
        setFont((byte) 0);
    }

    private void setSmallFont() {
        setFont((byte) 1);
    }

    /**
     * Builds three bytes, two fixed command bytes parsed from hex followed by the size byte, and
     * decodes them as ASCII so the sequence travels inside the same string as the text.
     */
    private void setFont(byte type) {
        try {
            byte nUl = Byte.parseByte("1B", 16);
            byte M = Byte.parseByte("4D", 16);
            byte SizeNormal = type; // 0 para normal y 1 para pequeño
            byte[] bytes = {nUl, M, SizeNormal};

            String str = new String(bytes, "ASCII");
            sb.append(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the minute-of-hour in the default time zone, which is what checkFilter tests.
     */
    private int getMinute(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MINUTE);
    }

    private Date dateUTCToLocal(Date dte) {
        int myLocalOffset = TimeZone.getDefault().getOffset(dte.getTime());
        Calendar c = Calendar.getInstance();
        c.setTime(dte);
        c.add(Calendar.MILLISECOND, myLocalOffset);
        return c.getTime();
    }



    public String getRawHistorical() {
        if (this.descargaTemperaturas == null) {
            return "";
        }

        sb = new StringBuffer();

        // With more than four aliases the ticket switches to the small font and the 36-character
        // right column so that more columns fit on a line.
        int size = this.aliasList.size();

        if (size > 4) {
            setSmallFont();
            smallFont = true;
        } else {
            setNormalFont();
            smallFont = false;
        }
        addNL();
        for (int copy = 0; copy < CurrentTempActivity.Companion.getNUM_COPY_TICKET(); copy++) {
            if (copy > 0) {
                addNL();
                addNL();
                addNL();
            }
            addText("------- AGS iTS Mobile ------");
            addNL();

            // A non-empty connected-device name takes precedence over the plate stored in the
            // download.
            if (deviceConnected.length() != 0) {
                addText(translator.translate("plate") + ": " + deviceConnected);
            } else {
                addText(translator.translate("plate") + ": " + this.descargaTemperaturas.getMatricula());
            }
            addText("Hora: "+ toClasicDateHourStr(System.currentTimeMillis()));
            if (startDate.compareTo(endDate) != 0) {
                addText(translator.translate("from") + ": " + dateTimeFormat.format(startDate));
                addText(translator.translate("to") + ": " + dateTimeFormat.format(endDate));
            }

            addNL();
            addLine();
            // The date row shows startDate rather than the date of any reading.
            addColumnLeft(" " + translator.translate("date"));
            addColumnRight(dateFormat.format(startDate));
            addNL();
            addLine();

            addColumnLeft(translator.translate("time"));
            // Header cells come from getColumnAlias in the same alias order that
            // getColumnValuesPrint uses for the values, keeping each value under its label.
            addColumnRight(getColumnAlias(this.aliasList));
            addNL();
            addLine();

            // One row per timestamp in the download, printed in list order and without the minute
            // filter applied in getRaw.
            for(int i=0; i< this.descargaTemperaturas.getDatesTempertures().size(); i++){
                // If anything in a row throws, the text already appended for that row stays and
                // only a newline is added, so the ticket continues with the next timestamp.
                try {
                    addColumnLeft(timeFormat.format(this.descargaTemperaturas.getDatesTempertures().get(i)));
                    addColumnRight(getColumnValuesPrint(this.descargaTemperaturas.getDatesTempertures().get(i),
                            this.descargaTemperaturas));
                    addNL();
                } catch (Exception ex) {
                    addNL();
                }
            }

            // Summary rows compute per-alias statistics over every timestamp in the download.
            if (includeSummary) { // summary
                if (startDate.compareTo(endDate) != 0) {
                    addLine();
                    addColumnLeft("T.Max:");
                    addColumnRight(getColumMaxValues(this.descargaTemperaturas));
                    addNL();
                    addColumnLeft("T.Min:");
                    addColumnRight(getColumMinValues(this.descargaTemperaturas));
                    addNL();
                    addColumnLeft("T.Med:");
                    addColumnRight(getColumMedValues(this.descargaTemperaturas));
                    addNL();
                }
            }

            addLine();
            addNL();
            addNL();
        }

        return sb.toString();
    }

    /**
     * Cells follow the download's alias order, each one followed by a single space.
     */
    private String getColumMaxValues(DownloadTemperatures descargaTemp) {
        StringBuilder sb = new StringBuilder();
        for (String aliascurrent : descargaTemp.getListaAlias()) {
            sb.append(getLecturaMAX(aliascurrent)).append(" ");
        }
        return sb.toString();
    }

    private String getColumMinValues(DownloadTemperatures descargaTemp) {
        StringBuilder sb = new StringBuilder();

        for (String aliascurrent : descargaTemp.getListaAlias()) {
            sb.append(getLecturaMIN(aliascurrent)).append(" ");
        }
        return sb.toString();
    }

    private String getColumMedValues(DownloadTemperatures descargaTemp) {
        StringBuilder sb = new StringBuilder();
        for (String aliascurrent : descargaTemp.getListaAlias()) {

            sb.append(getLecturaMED(aliascurrent)).append(" ");
        }

        return sb.toString();
    }

    /**
     * Only timestamps that have a reading for this alias are counted.
     */
    private String getLecturaMAX(String numAlias) {
        // Starts at the lowest finite double; an alias with no readings prints that starting
        // value.
        double max = -Double.MAX_VALUE;

        for (Date key : this.descargaTemperaturas.getDatesTempertures()) {
            if (this.descargaTemperaturas.getLectura(key).containsKey(numAlias)) {
                double wet = this.descargaTemperaturas.getLectura(key).get(numAlias).getWet();

                if (wet > max) {
                    max = wet;
                }
            }
        }
        return decimalFormat.format(max);
    }

    /**
     * Averages the wet readings of one alias over the timestamps that have a reading for it.
     */
    private String getLecturaMED(String numAlias) {
        double sum = 0.0;
        int num = 0;

        for (Date key: this.descargaTemperaturas.getDatesTempertures()) {
            if (this.descargaTemperaturas.getLectura(key).containsKey(numAlias)) {
                num++;
                sum += this.descargaTemperaturas.getLectura(key).get(numAlias).getWet();
            }
        }

        // When the alias has no readings num is 0, so the average is NaN and prints as
        // DecimalFormat's NaN symbol.
        double average = sum / num;
        return decimalFormat.format(average);
    }

    /**
     * Only timestamps that have a reading for this alias are counted.
     */
    private String getLecturaMIN(String numAlias) {
        // Starts at the largest double; an alias with no readings prints that starting value.
        double min = Double.MAX_VALUE;

        for (Date key: this.descargaTemperaturas.getDatesTempertures()) {
            if (this.descargaTemperaturas.getLectura(key).containsKey(numAlias)) {
                double wet = this.descargaTemperaturas.getLectura(key).get(numAlias).getWet();

                if (wet < min) {
                    min = wet;
                }
            }
        }
        return decimalFormat.format(min);
    }

    /**
     * Each header cell is two spaces, then the serial number resolved for the alias, or the alias
     * itself when none is found, then a trailing space.
     */
    private String getColumnAlias(List<String> raw) {
        StringBuilder sb = new StringBuilder();

        for (String temp : raw) {
            if (getSerialNumberSinceOriginalAlias(temp) != "0") {
                sb.append("  ").append(getSerialNumberSinceOriginalAlias(temp)).append(" ");
            } else {
                sb.append("  ").append(temp).append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Scans every connected device, so when several match, the last match wins; "0" is returned
     * when nothing matches. Aliases 41 to 79 are shifted down by 40 and matched regardless of the
     * wired flag, so 45 finds the device with alias 5. Other aliases need an exact alias match on
     * a wired device. A non-numeric alias throws NumberFormatException once the list has at least
     * one device.
     */
    private String getSerialNumberSinceOriginalAlias(String numAlias) {
        String numSerie = "0";

        for (WiredDevices current : LocalPreferences.Companion.getITSCONNECTADAS()) {


            if (Integer.parseInt(numAlias) > 40 && Integer.parseInt(numAlias) < 80) {
                int numalias_it = (Integer.parseInt(numAlias) - 40);
                if (current.getAlias() == numalias_it) {
                    numSerie = Integer.toString(current.getSerialNumber());
                }
            } else {
                if (current.getAlias() == Integer.parseInt(numAlias) && current.getWired()) {
                    numSerie = Integer.toString(current.getSerialNumber());
                }
            }
        }
        return numSerie;
    }

    /**
     * Concatenates one cell per alias with no extra separator, since each cell already carries its
     * own spacing.
     */
    private String getColumnValuesPrint(Date date, DownloadTemperatures descargaTempe) {
        StringBuilder sb = new StringBuilder();
        for (String alias : descargaTempe.getListaAlias()) {
            sb.append(getLectura(date, alias));
        }
        return sb.toString();
    }

    /**
     * Missing timestamps, or an alias with no reading (the resulting exception is swallowed), give
     * six blank spaces. A present value prints as, for example, "04.50 ". Both are six characters
     * for values in 00.00 to 99.99, which keeps the columns aligned.
     */
    private String getLectura(Date date, String numAlias) {
        String temp = "      ";

        try {
            if (this.descargaTemperaturas.getDataTemperature().containsKey(date)) {
                temp = decimalFormat.format(this.descargaTemperaturas.getDataTemperature().get(date).get(numAlias).getWet()) + " ";
            }
        } catch (Exception ignored) {}

        return temp;
    }



}
