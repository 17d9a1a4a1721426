/*
 * Builds a PDF historic report as a grid: one row per timestamp key of the DownloadTemperatures
 * map and one column per alias in listaAlias, with each cell holding that alias's wet reading.
 * make() checks the data, sets the date subtitle, draws a form with report time and plate on the
 * first page, then pages through the table. Rows are limited to timestamps whose minute() is a
 * multiple of the given filter.
 */
package com.qualario.its.report

import android.content.Context
import com.qualario.its.R
import com.qualario.its.model.DownloadTemperatures
import com.qualario.its.report.base.BaseReport
import com.qualario.its.report.base.ReportCellTable
import com.qualario.its.report.base.ReportForm
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.minute
import com.pdfjet.A4
import com.pdfjet.Cell
import com.pdfjet.Page
import java.io.OutputStream
import java.util.Collections
import java.util.Date

class ActualStateTableReport(private val context: Context, logo: ByteArray?, output: OutputStream?, private val date: Date,
                             actualState: DownloadTemperatures, filter: Int)
    : BaseReport(output, logo) {

    private var actualState: DownloadTemperatures? = actualState
    private val filterInterval: Int = filter

    init {
        title = context.getString(R.string.historic_report_name)
    }


    /**
     * Keys are copied while holding the map's monitor and returned in ascending order; each call
     * returns a new list.
     */
    fun getListDates(): List<Date> {
        val lista = arrayListOf<Date>()
        synchronized(actualState!!.dataTemperature) {
            for (fecha in actualState!!.dataTemperature.keys) {
                lista.add(fecha)
            }
            Collections.sort(lista)
        }
        return lista
    }

    /**
     * Returns null only when actualState is null. A date not in the map, an alias with no entry or
     * a null reading all give an empty string; otherwise the result is the wet value's toString().
     */
    fun getReading(fecha: Date?, numAlias: String): String? {
        val dataTemperature = actualState?.dataTemperature ?: return null
        var wet = ""
        if (dataTemperature.containsKey(fecha)) {
            val readings = dataTemperature[fecha]
            if (readings != null) {
                val reading = readings[numAlias]
                if (reading != null) {
                    wet = reading.wet.toString()
                }
            }
        }
        return wet
    }


    @Throws(Exception::class) override fun make() {
        // Raised before any page is created; the data property and getFormData1() assert that
        // actualState is non-null and rely on this check.
        if(actualState == null) throw Exception("No data")

        subtitle = toClasicDateHourStr(date!!)
        super.make()
        var page = Page(pdf, A4.PORTRAIT)

        val form = ReportForm(pdf)
        form.setLocation(margin, 120f)
        form.setFormData(getFormData1())
        form.drawOn(page)
        val table = ReportCellTable(pdf)
        table.setTableData(data)
        table.wrapAroundCellText()
        table.setLocation(margin, 190f)
        table.getDataFont().setSize(7f)
        table.getHeaderFont().setSize(7f)

        table.getNumberOfPages(page)
        var pageNumber = 1
        do {
            // Each pass draws the base page, the next slice of rows and a 1-based page number. A
            // new A4 page is added only while rows remain, and the form appears on page 1 only.
            make(page)
            table.drawOn(page)
            setNumber(page, "" + pageNumber++)
            if (!table.hasMoreData()) {
                break
            }
            page = Page(pdf, A4.PORTRAIT)
        } while (true)

        table.resetRenderedPagesCount()
        pdf.close()

    }

    private val data: List<List<Cell>>
        private get() {
            val table: MutableList<List<Cell>> = ArrayList<List<Cell>>()
            var row: MutableList<Cell> = ArrayList()

            // The first header is the fixed text "Hora", not a string resource.
            row.add(Cell(headerFont, "Hora"))
            for (alias in actualState?.listaAlias!!) {
                row.add(Cell(headerFont, alias))
            }

            table.add(row)
            // Index i walks the sorted key list, so rows come out in ascending time; each
            // getListDates() call rebuilds and sorts that list. The interval must be nonzero,
            // because an Int remainder by zero throws ArithmeticException. With interval 15 and
            // minutes 0, 5, 15 and 30, the rows for 0, 15 and 30 are kept.
            for (i in 0 until actualState!!.dataTemperature.size) {
                // Only rows whose minute falls on the chosen interval are printed
                if (getListDates()[i].minute() % filterInterval == 0) {
                    row = ArrayList()
                    row.add(Cell(dataFont, toClasicDateHourStr(getListDates()[i])))
                    for (alias in actualState?.listaAlias!!) {
                        row.add(Cell(dataFont, getReading(getListDates()[i], alias)))
                    }
                    table.add(row)
                }
            }

            return table
        }


    private fun getFormData1(): HashMap<String, String> {
        // No origin-device line is added here: the form holds only report time and plate, in that
        // insertion order.
        val map = LinkedHashMap<String, String>()
        map[context.getString(R.string.hora_del_informe)] =
            "" + toClasicDateHourStr(date)


        // "+-" stands for a missing plate
        if(actualState!!.matricula=="+-")
            map[context.getString(R.string.matricula_text)] = ""
        else
            map[context.getString(R.string.matricula_text)] = "" + actualState!!.matricula


        return map
    }


    private fun getSerialNumberPDFFormat(serialnumberMTI: String): String {
        var respul = "0"
        for (ITS in LocalPreferences.ITSCONNECTADAS) {
            val aliasPDF: Int
            // Aliases 41 to 80 refer to the device whose alias is 40 lower
            if (serialnumberMTI.toInt() >= 41 &&
                serialnumberMTI.toInt() < 81
            ) {
                aliasPDF = serialnumberMTI.toInt() - 40
                if (ITS.alias == aliasPDF) {
                    respul = "${ITS.serialNumber}"
                }
            } else {
                if (ITS.alias == serialnumberMTI.toInt() && ITS.wired) {
                    respul = "${ITS.serialNumber}"
                }
            }
        }
        return respul
    }
}
