/*
 * Empty ViewModel with no state or behaviour.
 */
package com.qualario.its.ui.main.ui.its.historic

import androidx.lifecycle.ViewModel

class HistoricHeaderViewModel : ViewModel()
