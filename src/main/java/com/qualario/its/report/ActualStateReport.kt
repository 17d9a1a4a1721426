/*
 * Builds a PDF status report of the current temperature readings held in a TempCurrentState. The
 * constructor sets the title. make() checks the state, sets the date subtitle, runs the base
 * setup, draws a header form on the first page, then draws a table with one row per record and
 * adds pages while rows remain. The data property and getFormData1() read actualState directly, so
 * they depend on the null check at the start of make().
 */
package com.qualario.its.report

import android.content.Context
import com.qualario.its.R
import com.qualario.its.model.TempCurrentState
import com.qualario.its.report.base.BaseReport
import com.qualario.its.report.base.ReportCellTable
import com.qualario.its.report.base.ReportForm
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.pdfjet.A4
import com.pdfjet.Cell
import com.pdfjet.Page
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.Date

class ActualStateReport(private val mContext: Context, logo : ByteArray?,
                        output: OutputStream?, private val date: Date, private var actualState: TempCurrentState?) : BaseReport(output, logo) {
    init {
        title = mContext.getString(R.string.txt_status_report)
    }

    @Throws(Exception::class) override fun make() {
        // Thrown before super.make() runs or any Page is created.
        if(actualState == null) throw Exception("No data")

        subtitle = toClasicDateHourStr(date!!)
        super.make()
        var page = Page(pdf, A4.PORTRAIT)

        // The form block is drawn on the first page only; later pages carry just the base layout
        // and the continuing table.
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
        // Each pass lays out the base page, draws the next slice of rows and stamps a 1-based page
        // number. A fresh A4 page is made only if rows remain, so a table that fits on two pages
        // yields pages 1 and 2 and no blank third page.
        do {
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

    /**
     * Row 0 is the header. Each record then adds a 1-based number, type, brand, model, serial,
     * temperature and location. Device types other than the two listed get empty type, brand and
     * model cells.
     */
    private val data: List<List<Cell>>
        private get() {
            val table: MutableList<List<Cell>> = ArrayList<List<Cell>>()
            var rowNumber = 0
            var row: MutableList<Cell> = ArrayList()

            row.add(Cell(headerFont, mContext.getString(R.string.number)))
            row.add(Cell(headerFont, mContext.getString(R.string.tipo_de_dispositivo)))
            row.add(Cell(headerFont, mContext.getString(R.string.marca)))
            row.add(Cell(headerFont, mContext.getString(R.string.txt_model)))
            row.add(Cell(headerFont, mContext.getString(R.string.sn)))
            row.add(Cell(headerFont, mContext.getString(R.string.header_temperature)))
            row.add(Cell(headerFont, mContext.getString(R.string.management_location_name)))

            table.add(row)

            for(i in actualState!!.records){
                rowNumber += 1
                row = ArrayList<Cell>()
                // The number counts records only, so the first data row is 1 even though the
                // header is table row 0.
                row.add(Cell(dataFont, "$rowNumber"))
                when(i.deviceType){
                    DevicesTypeHex.TYPE_ST0 -> {
                        row.add(Cell(dataFont, mContext.getString(R.string.temperature_probe)))
                        row.add(Cell(dataFont, mContext.getString(R.string.conecta_plus)))
                        row.add(Cell(dataFont, mContext.getString(R.string.ST03)))
                    }
                    DevicesTypeHex.TYPE_WIRELESS_PROBE -> {
                        row.add(Cell(dataFont, mContext.getString(R.string.thermograph)))
                        row.add(Cell(dataFont, mContext.getString(R.string.conecta_plus)))
                        // Only an explicit true picks the wired model text; a null statusDevice or
                        // a false wired flag gives the battery variant.
                        if (i.statusDevice?.wired == true) {
                            row.add(Cell(dataFont, mContext.getString(R.string.its_compat)))
                        } else {
                            row.add(Cell(dataFont, mContext.getString(R.string.its_compat_battery)))
                        }
                    }
                    else -> {
                        row.add(Cell(dataFont, ""))
                        row.add(Cell(dataFont, ""))
                        row.add(Cell(dataFont, ""))
                    }
                }
                // The pattern keeps two decimals and drops a zero integer part: 21.456 prints as
                // "21.46" and 0.5 as ".50".
                val df = DecimalFormat("#.00")
                row.add(Cell(dataFont, "${i.serialNumber}"))
                row.add(Cell(dataFont, "${df.format(i.instantTemp)} ${mContext.getString(R.string.txt_temperature_icon)}"))
                row.add(Cell(dataFont, i.location))

                table.add(row)
            }

            return table
        }


    private fun getFormData1(): HashMap<String, String> {
        // Insertion order is kept, so the form lists origin device, report time and plate in that
        // order when it iterates the map.
        val map = LinkedHashMap<String, String>()
        actualState?.let {
            // A serial equal to 999999999 leaves the origin-device line out.
            if (it.serial != 999999999){
                map[mContext.getString(R.string.device_origen)] = "${mContext.getString(R.string.mti_s)} ${it.serial}"
            }
        }
        map[mContext.getString(R.string.hora_del_informe)] =
            "" + toClasicDateHourStr(date)

        // "+-" stands for a missing plate
        if(actualState!!.plate=="+-")
            map[mContext.getString(R.string.matricula_text)] = ""
        else
            map[mContext.getString(R.string.matricula_text)] = "" + actualState!!.plate


        return map
    }

}
