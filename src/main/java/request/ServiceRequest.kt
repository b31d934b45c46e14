package request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/** A request sent to a remote service. */
class ServiceRequest(val extras: Bundle) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeBundle(extras)
}
