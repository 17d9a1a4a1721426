/*
 * Room access to the companies table. Inserts replace any row that clashes on id or on the unique
 * name, and reads arrive as a Flow that emits again whenever the table changes.
 */
package com.qualario.its.model.server

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CompaniesDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(companie: Companies)

    @Query("DELETE FROM companies")
    suspend fun deleteAll()

    @Query("SELECT * FROM companies")
    fun getCompanies(): Flow<List<Companies>>
}
