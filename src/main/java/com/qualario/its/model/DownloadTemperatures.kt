/*
 * Collects temperature readings grouped first by timestamp and then by serial number, and computes
 * statistics for one alias over them. addReading stores each ReadTemperature under its date in a
 * Hashtable and records its serial number text as an alias. getMax, getMin, getSerialNumber and
 * getMed then walk the sorted dates, optionally keeping only those whose minute is a multiple of a
 * filter. The date map and the alias list each lock on their own monitor, and no method holds both
 * locks at once.
 */
package com.qualario.its.model

import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Hashtable
import java.util.LinkedList
import java.util.TreeMap

class DownloadTemperatures {
    var matricula = ""
    /**
     * Serial numbers seen so far, as text, in first-seen order and without duplicates; access is
     * guarded by synchronizing on the list itself.
     */
    private val listaAliasList: MutableList<String> = LinkedList()
    /**
     * Maps a timestamp to a table of serial number text to reading; addReading creates each inner
     * table as a LecturasTable.
     */
    private val dataTemperatureMap: MutableMap<Date, MutableMap<String, ReadTemperature>> = Hashtable()

    /**
     * Hands out the live list rather than a copy, and reads it without taking its lock.
     */
    val listaAlias: List<String>
        get() = listaAliasList

    val dataTemperature: Map<Date, Map<String, ReadTemperature>>
        get() = dataTemperatureMap

    fun esVacia(): Boolean {
        synchronized(dataTemperatureMap) { return dataTemperatureMap.isEmpty() }
    }

    /**
     * Builds a new list of the timestamps sorted ascending, so readings added later do not change
     * a list already returned.
     */
    fun getDatesTempertures(): List<Date> {
        synchronized(dataTemperatureMap) {
            val _arrLista = ArrayList(dataTemperatureMap.keys)
            Collections.sort(_arrLista)
            return _arrLista
        }
    }

    /**
     * Null when no reading exists for that timestamp.
     */
    fun getLectura(fecha: Date?): Map<String, ReadTemperature>? {
        synchronized(dataTemperatureMap) { return if (dataTemperatureMap.containsKey(fecha)) dataTemperatureMap[fecha] else null }
    }


    // devuelve la temperatura máxima que se ha leido para el alias
    fun getMax(alias: String, filter: Int, mediumValues: Boolean): Double {
        // An unknown alias or an empty store gives 0.0. With filter > 0, only dates whose minute
        // is a multiple of filter count; for example, filter 15 keeps :00, :15, :30 and :45. A
        // date lacking this alias counts as 0.0, and if the filter drops every date the starting
        // -Double.MAX_VALUE is returned.
        if ((existAlias(alias) && getDatesTempertures().size != 0)) {
            var mayor = -java.lang.Double.MAX_VALUE
            for (date in getDatesTempertures()) {
                if (filter > 0) {
                    if (getMinute(date) % filter != 0) {
                        continue
                    }
                }
                // Whichever mediumValues is, the value read is temperatureMiddle.
                val temperatura = if (getLectura(date)!!.containsKey(alias)) if (mediumValues) getLectura(date)!![alias]!!.temperatureMiddle else getLectura(date)!![alias]?.temperatureMiddle!! else 0.0
                if (temperatura > mayor) {
                    mayor = temperatura
                }
            }
            return mayor
        }
        return 0.0
    }


    /**
     * Works like getMax but starts at Double.MAX_VALUE and keeps the lowest value, under the same
     * alias, filter and 0.0 rules; that starting value is returned when the filter drops every
     * date.
     */
    fun getMin(alias: String, filter: Int, mediumValues: Boolean): Double {
        if ((existAlias(alias) && getDatesTempertures().size != 0)) {
            var mayor = java.lang.Double.MAX_VALUE
            for (date in getDatesTempertures()) {
                if (filter > 0) {
                    if (getMinute(date) % filter != 0) {
                        continue
                    }
                }
                val temperatura = if (getLectura(date)!!.containsKey(alias)) if (mediumValues) getLectura(date)!![alias]!!.temperatureMiddle else getLectura(date)!![alias]?.temperatureMiddle!! else 0.0
                if (temperatura < mayor) {
                    mayor = temperatura
                }
            }
            return mayor
        }
        return 0.0
    }

    /**
     * Returns the lowest temperatureMiddle of the alias over the kept dates, the same value getMin
     * gives for the same arguments.
     */
    fun getSerialNumber(alias: String, filter: Int, mediumValues: Boolean): Double {
        if ((existAlias(alias) && getDatesTempertures().size != 0)) {
            var mayor = java.lang.Double.MAX_VALUE
            for (date in getDatesTempertures()) {
                if (filter > 0) {
                    if (getMinute(date) % filter != 0) {
                        continue
                    }
                }
                val temperatura = if (getLectura(date)!!.containsKey(alias)) if (mediumValues) getLectura(date)!![alias]!!.temperatureMiddle else getLectura(date)!![alias]?.temperatureMiddle!! else 0.0
                if (temperatura < mayor) {
                    mayor = temperatura
                }
            }
            return mayor
        }
        return 0.0
    }

    // devuelve la temperatura media registrada
    fun getMed(alias: String, filter: Int, mediumValues: Boolean): Double {
        // Returns the arithmetic mean over the kept dates. Dates lacking the alias add 0.0 but
        // still count as samples, so readings 20.0 and 22.0 plus one missing date give 14.0. If
        // the filter keeps no date, 0.0/0 yields NaN.
        if ((existAlias(alias) && getDatesTempertures().size != 0)) {
            var numeroMuestras = 0
            var total = 0.0
            for (date in getDatesTempertures()) {
                if (filter > 0) {
                    if (getMinute(date) % filter != 0) {
                        continue
                    }
                }
                val temperatura = if (getLectura(date)!!.containsKey(alias)) if (mediumValues) getLectura(date)!![alias]!!.temperatureMiddle else getLectura(date)!![alias]?.temperatureMiddle!! else 0.0
                total += temperatura
                numeroMuestras++
            }
            return total / numeroMuestras
        }
        return 0.0
    }


    // devuelve true o false si exist o no el alias
    private fun existAlias(alias: String): Boolean {
        synchronized(listaAliasList) { return listaAliasList.contains(alias) }
    }

    // añade una nueva temperatura
    fun addReading(newData: ReadTemperature) {
        // The lookup and the insertion share one lock, so two readings for a new timestamp end up
        // in a single table rather than each creating its own.
        synchronized(dataTemperatureMap) {
            val table: MutableMap<String, ReadTemperature>? // (fecha, tabla<N_Serie, Temperatura>)
            table = if (dataTemperatureMap.containsKey(newData.dateTemperature)) {
                dataTemperatureMap[newData.dateTemperature]
            } else {
                // Each timestamp's readings therefore iterate in numeric serial order.
                val newTable = LecturasTable()
                dataTemperatureMap[newData.dateTemperature] = newTable
                newTable
            }
            // A second reading with the same timestamp and serial replaces the first.
            table?.set(newData.numSerie.toString(), newData)
        }
        synchronized(listaAliasList) {
            // The alias text matches the key used in the table, so alias checks and table lookups
            // agree.
            if (!listaAliasList.contains(newData.numSerie.toString())) {
                listaAliasList.add(newData.numSerie.toString())
            }
        }
    }

    override fun toString(): String {
        return "DescargaTemperaturas{listaAlias=" + listaAlias + ", datos=" + dataTemperature + "}"
    }


    /**
     * Gives the minute within the hour, 0 to 59, in the JVM's default time zone; the statistics
     * filter relies on it.
     */
    fun getMinute(date: Date): Int {
        val calendario = Calendar.getInstance()
        calendario.time = date
        return calendario.get(Calendar.MINUTE)
    }

    /**
     * Empties the aliases first and then the readings, each under its own lock, so a reader
     * running between the two steps can see readings with no aliases.
     */
    fun clear() {
        synchronized(listaAliasList) { listaAliasList.clear() }
        synchronized(dataTemperatureMap) { dataTemperatureMap.clear() }
    }

    // Tabla de lecturas ordenada numéricamente por número de serie ("R" cuenta como "10").
    private inner class LecturasTable : TreeMap<String, ReadTemperature>({ left: String, right: String ->
        var first = 0
        var second = 0
        try {
            // Each "R" becomes "10" before parsing, so "R5" is 105 and sorts after "12". If left
            // fails to parse, both numbers stay 0; if only right fails, second stays 0.
            first = left.replace("R", "10").toInt()
            second = right.replace("R", "10").toInt()
        } catch (e: Exception) {
            // un valor no numérico se queda en 0
        }

        /**
         * A result of 0 makes TreeMap treat the keys as one and overwrite the value; this happens
         * for equal numbers and whenever left does not parse.
         */
        first - second
    })

}
