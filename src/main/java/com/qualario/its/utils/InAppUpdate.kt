package com.qualario.its.utils

import androidx.appcompat.app.AppCompatActivity

// Play in-app update is not available in this build, so nothing is checked or started.
class InAppUpdate(activity: AppCompatActivity)
