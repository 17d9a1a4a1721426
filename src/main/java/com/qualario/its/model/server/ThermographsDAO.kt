package com.qualario.its.model.server

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ThermographsDAO {
    /**
     * A thermograph whose id already exists replaces the stored row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(thermographs: List<Thermographs>)

    @Query("DELETE FROM thermographs")
    suspend fun deleteAll()

    @Query("SELECT * FROM thermographs")
    fun getThermographs(): Flow<List<Thermographs>>

    /**
     * Queries the master view (a thermograph's company password); returns null when no row matches idDispositivo.
     */
    @Query("select instrumento from master where id_dispositivo=:idDispositivo")
    fun getKeyiTS(idDispositivo: Int): String?
}
