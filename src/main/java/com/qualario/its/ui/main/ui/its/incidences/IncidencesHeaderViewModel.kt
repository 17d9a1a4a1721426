/*
 * An empty view model with no state or behaviour.
 */
package com.qualario.its.ui.main.ui.its.incidences

import androidx.lifecycle.ViewModel

class IncidencesHeaderViewModel : ViewModel() {}
