/*
 * Builds the list of management operations for the screen and turns the adapter's tap and
 * long-press events into LiveData the fragment observes. The init block fills the adapter, then
 * subscribes to its two subjects with results delivered on the main thread. Those subscriptions
 * are held in a CompositeDisposable that onCleared clears.
 */
package com.qualario.its.ui.main.ui.its.management

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.utils.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ManagementViewModel : ViewModel(), KoinComponent {

    private val logger: Logger by inject()
    private val app: App by inject()

    private val disposables = CompositeDisposable()

    val managementAdapter = ManagementAdapter()
    val operationSelected = MutableLiveData<ManagementOperation?>()
    val operationLongSelected = MutableLiveData<ManagementOperation?>()
    val operationSelectedIcon = MutableLiveData<Int>()

    init {
        logger.d("init")
        managementAdapter.addOperation(ManagementOperation.LOCATION)
        managementAdapter.addOperation(ManagementOperation.LABMODE)
        managementAdapter.addOperation(ManagementOperation.CLOCK)
        managementAdapter.addOperation(ManagementOperation.RESET)
        // Comparing with true also adds POWEROFF when deviceIts, itsDevice or wired is null, so it
        // is left out only for a device reported as wired.
        if (app.deviceIts?.itsDevice?.wired != true)
            managementAdapter.addOperation(ManagementOperation.POWEROFF)

        var disposable = managementAdapter.operationSelected
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { onSelectedOperation(it) }
        disposables.add(disposable)
        disposable = managementAdapter.operationLongSelected
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { onLongSelectedOperation(it) }
        disposables.add(disposable)
    }

    override fun onCleared() {
        logger.d("onCleared")
        super.onCleared()
        // Clearing drops both adapter subscriptions, so adapter events no longer reach this
        // cleared view model.
        disposables.clear()
    }


    private fun onSelectedOperation(operation: ManagementOperation?) {
        logger.d("onSelectedOperation")
        operation?.let {
            // postValue hands the value to the main thread asynchronously; the icon is published
            // alongside the operation for views bound to operationSelectedIcon.
            operationSelected.postValue(operation)
            operationSelectedIcon.postValue(operation.iconRes)
        }
    }

    private fun onLongSelectedOperation(operation: ManagementOperation?) {
        logger.d("onLongSelectedOperation")
        operation?.let {
            operationLongSelected.postValue(operation)
        }
    }
}
