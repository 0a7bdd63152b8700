package support

import android.app.Activity

// The activity that the ad networks show their ads over.
class ActivityHolder(val activity: Activity)
