package com.qualario.its.model.server

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "master")
data class Master(@PrimaryKey @ColumnInfo(name = "id_dispositivo") var idDispositivo: Int,
                  @ColumnInfo(name = "instrumento") var instrumento: String?)
