/*
 * Holds the settings used to connect to a pen: paper width and height, a device-name match string,
 * and the service, read and write characteristic UUIDs as strings. It lets them pass between
 * Android components as a Parcelable. The public constructor takes every value, the
 * package-private ones fill the UUIDs and device match string from GalveRoConstant, and
 * writeToParcel and the Parcel constructor must use the same field order.
 */
package com.galvero.pen;

import android.os.Parcel;
import android.os.Parcelable;

public class AFPenConnSetting implements Parcelable {
  public static final Creator<AFPenConnSetting> CREATOR = new CreatorImpl();
  public String ServiceUUID;
  public String device_prefix;
  public String readCharacteristicUUID;
  public String writeCharacteristicUUID;
  public int paperW;
  public int paperH;

  public AFPenConnSetting(int paperW, int paperH, String device_prefix, String ServiceUUID, String readCharacteristicUUID, String writeCharacteristicUUID) {
    this.ServiceUUID = ServiceUUID;
    this.paperW = paperW;
    this.paperH = paperH;
    this.device_prefix = device_prefix;
    this.readCharacteristicUUID = readCharacteristicUUID;
    this.writeCharacteristicUUID = writeCharacteristicUUID;
  }

  /**
   * Uses the same defaults as the no-argument constructor except for paper size, so device_prefix
   * holds the patternHW regular expression rather than a literal prefix.
   */
  AFPenConnSetting(int paperW, int paperH) {
    this.ServiceUUID = GalveRoConstant.serviceUUID.toString();
    this.paperW = paperW;
    this.paperH = paperH;
    this.device_prefix = GalveRoConstant.patternHW;
    this.readCharacteristicUUID = GalveRoConstant.readCharacteristicUUID.toString();
    this.writeCharacteristicUUID = GalveRoConstant.writeCharacteristicUUID.toString();
  }

  AFPenConnSetting() {
    this.ServiceUUID = GalveRoConstant.serviceUUID.toString();
    this.paperW = 4960;
    this.paperH = 7040;
    this.device_prefix = GalveRoConstant.patternHW;
    this.readCharacteristicUUID = GalveRoConstant.readCharacteristicUUID.toString();
    this.writeCharacteristicUUID = GalveRoConstant.writeCharacteristicUUID.toString();
  }

  /**
   * Reads two ints and then four strings in exactly the order writeToParcel writes them;
   * device_prefix comes before ServiceUUID here, unlike the public constructor's parameter order,
   * and reordering only one side would swap field values.
   */
  protected AFPenConnSetting(Parcel in) {
    paperW = in.readInt();
    paperH = in.readInt();
    device_prefix = in.readString();
    ServiceUUID = in.readString();
    readCharacteristicUUID = in.readString();
    writeCharacteristicUUID = in.readString();
  }

  @Override
  public int describeContents() {
    // Zero because the parcel carries only ints and strings, with no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(paperW);
    dest.writeInt(paperH);
    dest.writeString(device_prefix);
    dest.writeString(ServiceUUID);
    dest.writeString(readCharacteristicUUID);
    dest.writeString(writeCharacteristicUUID);
  }

  /**
   * Android looks up CREATOR by name to rebuild instances and arrays when unparcelling.
   */
  private static class CreatorImpl implements Creator<AFPenConnSetting> {
    @Override
    public AFPenConnSetting createFromParcel(Parcel in) {
      return new AFPenConnSetting(in);
    }

    @Override
    public AFPenConnSetting[] newArray(int size) {
      return new AFPenConnSetting[size];
    }
  }
}
