/*
 * Holds one row's name, description and icon as LiveData for the row layout's data binding.
 */
package com.qualario.its.ui.main.ui.its.management

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent

class ManagementItemViewModel : ViewModel(), KoinComponent {

    val name = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val icon = MutableLiveData<Int>()

    /**
     * Name and description are resolved to text through the given context, while the icon stays a
     * drawable resource id.
     */
    fun bind(operation: ManagementOperation, context: Context) {
        name.value = context.getString(operation.nameRes)
        description.value = context.getString(operation.descriptionRes)
        icon.value = operation.iconRes
    }
}
