/*
 * Resolves data binding classes for a fixed set of 42 layouts: a layout resource ID plus the tag
 * on the inflated root view decide which binding implementation to construct. getDataBinder first
 * turns the R.layout ID into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. A switch on
 * that constant then checks the view tag against the one string each layout accepts and builds the
 * matching binding. getLayoutId runs the other way, from a tag string back to an R.layout ID, and
 * convertBrIdToString names binding variable IDs. Unknown layouts and IDs yield null or 0 rather
 * than an error. All tables are static, filled once during class initialization and only read
 * afterwards.
 */
package com.qualario.its;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.databinding.ActivityConfirmQrCodeLinkBindingImpl;
import com.qualario.its.databinding.ActivityConnectionBindingImpl;
import com.qualario.its.databinding.ActivityConnectionIonBindingImpl;
import com.qualario.its.databinding.ActivityConnectionMtiBindingImpl;
import com.qualario.its.databinding.ActivityDeviceSelectDetailsBindingImpl;
import com.qualario.its.databinding.ActivityDevicesBindingImpl;
import com.qualario.its.databinding.ActivityIonDataBindingImpl;
import com.qualario.its.databinding.ActivityItsScanDataBindingImpl;
import com.qualario.its.databinding.ActivityItsScanQrBindingImpl;
import com.qualario.its.databinding.ActivityMtisDataBindingImpl;
import com.qualario.its.databinding.ActivitySearchMtiDeviceBindingImpl;
import com.qualario.its.databinding.ActivitySelectBaseBindingImpl;
import com.qualario.its.databinding.FragmentAtprBindingImpl;
import com.qualario.its.databinding.FragmentDeviceGprsHistoricBindingImpl;
import com.qualario.its.databinding.FragmentDeviceGprsStateBindingImpl;
import com.qualario.its.databinding.FragmentHistoricBindingImpl;
import com.qualario.its.databinding.FragmentIncidencesBindingImpl;
import com.qualario.its.databinding.FragmentManagementBindingImpl;
import com.qualario.its.databinding.FragmentMtiColdBindingImpl;
import com.qualario.its.databinding.FragmentMtiDoorBindingImpl;
import com.qualario.its.databinding.FragmentMtiDownloadTempBindingImpl;
import com.qualario.its.databinding.FragmentMtiDownloadTermotelTempBindingImpl;
import com.qualario.its.databinding.FragmentMtiLinkDevicesBindingImpl;
import com.qualario.its.databinding.FragmentMtiStateBindingImpl;
import com.qualario.its.databinding.FragmentMtiTempBindingImpl;
import com.qualario.its.databinding.FragmentMtiUnlinkBindingImpl;
import com.qualario.its.databinding.HeaderIncidenceRecordBindingImpl;
import com.qualario.its.databinding.HeaderTemperatureRecordBindingImpl;
import com.qualario.its.databinding.ItemDeviceBindingImpl;
import com.qualario.its.databinding.ItemDeviceDownloadTempBindingImpl;
import com.qualario.its.databinding.ItemDeviceDownloadTempDownBindingImpl;
import com.qualario.its.databinding.ItemDeviceLinkedIonBindingImpl;
import com.qualario.its.databinding.ItemDeviceMtiBindingImpl;
import com.qualario.its.databinding.ItemDeviceUnlinkedIonBindingImpl;
import com.qualario.its.databinding.ItemDevicesLabBindingImpl;
import com.qualario.its.databinding.ItemDevicesTempBindingImpl;
import com.qualario.its.databinding.ItemIcoldDevicesTempBindingImpl;
import com.qualario.its.databinding.ItemIncidenceRecordBindingImpl;
import com.qualario.its.databinding.ItemManagementBindingImpl;
import com.qualario.its.databinding.ItemManagementOldBindingImpl;
import com.qualario.its.databinding.ItemTemperatureRecordBindingImpl;
import com.qualario.its.databinding.ItemTimeRangeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout needs entries in four places kept in step: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP pair, a switch case in getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. A layout left out of the SparseIntArray or the switch makes getDataBinder
 * return null for it. One left out of InnerLayoutIdLookup makes getLayoutId return 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 42 with no gaps and no zero. Zero is reserved because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads that 0 as a
   * layout it does not handle. A value only has to be unique and positive, and is never exposed
   * outside this class.
   */
  private static final int LAYOUT_ACTIVITYCONFIRMQRCODELINK = 1;

  private static final int LAYOUT_ACTIVITYCONNECTION = 2;

  private static final int LAYOUT_ACTIVITYCONNECTIONION = 3;

  private static final int LAYOUT_ACTIVITYCONNECTIONMTI = 4;

  private static final int LAYOUT_ACTIVITYDEVICESELECTDETAILS = 5;

  private static final int LAYOUT_ACTIVITYDEVICES = 6;

  private static final int LAYOUT_ACTIVITYIONDATA = 7;

  private static final int LAYOUT_ACTIVITYITSSCANDATA = 8;

  private static final int LAYOUT_ACTIVITYITSSCANQR = 9;

  private static final int LAYOUT_ACTIVITYMTISDATA = 10;

  private static final int LAYOUT_ACTIVITYSEARCHMTIDEVICE = 11;

  private static final int LAYOUT_ACTIVITYSELECTBASE = 12;

  private static final int LAYOUT_FRAGMENTATPR = 13;

  private static final int LAYOUT_FRAGMENTDEVICEGPRSHISTORIC = 14;

  private static final int LAYOUT_FRAGMENTDEVICEGPRSSTATE = 15;

  private static final int LAYOUT_FRAGMENTHISTORIC = 16;

  private static final int LAYOUT_FRAGMENTINCIDENCES = 17;

  private static final int LAYOUT_FRAGMENTMANAGEMENT = 18;

  private static final int LAYOUT_FRAGMENTMTICOLD = 19;

  private static final int LAYOUT_FRAGMENTMTIDOOR = 20;

  private static final int LAYOUT_FRAGMENTMTIDOWNLOADTEMP = 21;

  private static final int LAYOUT_FRAGMENTMTIDOWNLOADTERMOTELTEMP = 22;

  private static final int LAYOUT_FRAGMENTMTILINKDEVICES = 23;

  private static final int LAYOUT_FRAGMENTMTISTATE = 24;

  private static final int LAYOUT_FRAGMENTMTITEMP = 25;

  private static final int LAYOUT_FRAGMENTMTIUNLINK = 26;

  private static final int LAYOUT_HEADERINCIDENCERECORD = 27;

  private static final int LAYOUT_HEADERTEMPERATURERECORD = 28;

  private static final int LAYOUT_ITEMDEVICE = 29;

  private static final int LAYOUT_ITEMDEVICEDOWNLOADTEMP = 30;

  private static final int LAYOUT_ITEMDEVICEDOWNLOADTEMPDOWN = 31;

  private static final int LAYOUT_ITEMDEVICELINKEDION = 32;

  private static final int LAYOUT_ITEMDEVICEMTI = 33;

  private static final int LAYOUT_ITEMDEVICEUNLINKEDION = 34;

  private static final int LAYOUT_ITEMDEVICESLAB = 35;

  private static final int LAYOUT_ITEMDEVICESTEMP = 36;

  private static final int LAYOUT_ITEMICOLDDEVICESTEMP = 37;

  private static final int LAYOUT_ITEMINCIDENCERECORD = 38;

  private static final int LAYOUT_ITEMMANAGEMENT = 39;

  private static final int LAYOUT_ITEMMANAGEMENTOLD = 40;

  private static final int LAYOUT_ITEMTEMPERATURERECORD = 41;

  /**
   * This is the highest constant, matching the capacity 42 given to INTERNAL_LAYOUT_ID_LOOKUP; a
   * further layout would take 43.
   */
  private static final int LAYOUT_ITEMTIMERANGE = 42;

  /**
   * Maps R.layout resource IDs to the compact constants above so the switch in getDataBinder can
   * dispatch on small values. SparseIntArray keeps its keys sorted and finds them by binary
   * search. The initial capacity of 42 holds every entry without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Runs once when the class is initialized, before any method can read the table. For example,
    // R.layout.item_device is stored with value 29, so a later get(R.layout.item_device) returns
    // 29, while an ID not listed here returns the default 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_qr_code_link, LAYOUT_ACTIVITYCONFIRMQRCODELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection, LAYOUT_ACTIVITYCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_ion, LAYOUT_ACTIVITYCONNECTIONION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_mti, LAYOUT_ACTIVITYCONNECTIONMTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_select_details, LAYOUT_ACTIVITYDEVICESELECTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_devices, LAYOUT_ACTIVITYDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ion_data, LAYOUT_ACTIVITYIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_its_scan_data, LAYOUT_ACTIVITYITSSCANDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_its_scan_qr, LAYOUT_ACTIVITYITSSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mtis_data, LAYOUT_ACTIVITYMTISDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_mti_device, LAYOUT_ACTIVITYSEARCHMTIDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_base, LAYOUT_ACTIVITYSELECTBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_atpr, LAYOUT_FRAGMENTATPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_gprs_historic, LAYOUT_FRAGMENTDEVICEGPRSHISTORIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_gprs_state, LAYOUT_FRAGMENTDEVICEGPRSSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_historic, LAYOUT_FRAGMENTHISTORIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incidences, LAYOUT_FRAGMENTINCIDENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_management, LAYOUT_FRAGMENTMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mti_cold, LAYOUT_FRAGMENTMTICOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mti_door, LAYOUT_FRAGMENTMTIDOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mti_download_temp, LAYOUT_FRAGMENTMTIDOWNLOADTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mti_download_termotel_temp, LAYOUT_FRAGMENTMTIDOWNLOADTERMOTELTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mti_link_devices, LAYOUT_FRAGMENTMTILINKDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mti_state, LAYOUT_FRAGMENTMTISTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mti_temp, LAYOUT_FRAGMENTMTITEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mti_unlink, LAYOUT_FRAGMENTMTIUNLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_incidence_record, LAYOUT_HEADERINCIDENCERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_temperature_record, LAYOUT_HEADERTEMPERATURERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_download_temp, LAYOUT_ITEMDEVICEDOWNLOADTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_download_temp_down, LAYOUT_ITEMDEVICEDOWNLOADTEMPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_linked_ion, LAYOUT_ITEMDEVICELINKEDION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_mti, LAYOUT_ITEMDEVICEMTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_unlinked_ion, LAYOUT_ITEMDEVICEUNLINKEDION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_devices_lab, LAYOUT_ITEMDEVICESLAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_devices_temp, LAYOUT_ITEMDEVICESTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_icold_devices_temp, LAYOUT_ITEMICOLDDEVICESTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_incidence_record, LAYOUT_ITEMINCIDENCERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_management, LAYOUT_ITEMMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_management_old, LAYOUT_ITEMMANAGEMENTOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_temperature_record, LAYOUT_ITEMTEMPERATURERECORD);
    // The order of these puts does not matter, since SparseIntArray inserts each key at its sorted
    // position.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_range, LAYOUT_ITEMTIMERANGE);
  }

  /**
   * Builds the binding for a layout with a single root view. It translates layoutId to the local
   * constant, rejects a view with no tag, then compares the tag with the one accepted string and
   * constructs the binding on that view. It returns null when layoutId is not listed, and throws
   * when the layout is listed but the tag is missing or differs. For example,
   * R.layout.fragment_historic gives 16, and a root tagged "layout/fragment_historic_0" yields a
   * new FragmentHistoricBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unlisted IDs come back as 0 here, which the next check turns into the null return at the end
    // instead of an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // getTag is called on view without a null check, so view itself must be non-null for any
      // listed layout.
      final Object tag = view.getTag();
      // Without this check a null tag would still fail, because every equals below returns false
      // for null. It would then throw IllegalArgumentException with "Received: null"; this check
      // reports the missing tag as its own RuntimeException before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: the layout name with a "layout/" prefix and a "_0"
      // suffix, compared by String.equals, so spelling and case must match exactly. The literal is
      // the receiver of equals, so the tag can be any Object; a non-String tag never matches and
      // reaches the throw.
      switch(localizedLayoutId) {
        // A matching tag returns at once, so the throw after it runs only on a mismatch and no
        // case falls through into the next.
        case  LAYOUT_ACTIVITYCONFIRMQRCODELINK: {
          if("layout/activity_confirm_qr_code_link_0".equals(tag)) {
            return new ActivityConfirmQrCodeLinkBindingImpl(component, view);
          }
          // The received tag is appended by string concatenation, which uses its toString, so the
          // wrong value shows up in the exception message.
          throw new IllegalArgumentException("The tag for activity_confirm_qr_code_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONNECTION: {
          if("layout/activity_connection_0".equals(tag)) {
            return new ActivityConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONNECTIONION: {
          if("layout/activity_connection_ion_0".equals(tag)) {
            return new ActivityConnectionIonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connection_ion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONNECTIONMTI: {
          if("layout/activity_connection_mti_0".equals(tag)) {
            return new ActivityConnectionMtiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connection_mti is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESELECTDETAILS: {
          if("layout/activity_device_select_details_0".equals(tag)) {
            return new ActivityDeviceSelectDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_select_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICES: {
          if("layout/activity_devices_0".equals(tag)) {
            return new ActivityDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIONDATA: {
          if("layout/activity_ion_data_0".equals(tag)) {
            return new ActivityIonDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ion_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITSSCANDATA: {
          if("layout/activity_its_scan_data_0".equals(tag)) {
            return new ActivityItsScanDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_its_scan_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITSSCANQR: {
          if("layout/activity_its_scan_qr_0".equals(tag)) {
            return new ActivityItsScanQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_its_scan_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMTISDATA: {
          if("layout/activity_mtis_data_0".equals(tag)) {
            return new ActivityMtisDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mtis_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHMTIDEVICE: {
          if("layout/activity_search_mti_device_0".equals(tag)) {
            return new ActivitySearchMtiDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_mti_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBASE: {
          if("layout/activity_select_base_0".equals(tag)) {
            return new ActivitySelectBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_base is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATPR: {
          if("layout/fragment_atpr_0".equals(tag)) {
            return new FragmentAtprBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_atpr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEGPRSHISTORIC: {
          if("layout/fragment_device_gprs_historic_0".equals(tag)) {
            return new FragmentDeviceGprsHistoricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_gprs_historic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEGPRSSTATE: {
          if("layout/fragment_device_gprs_state_0".equals(tag)) {
            return new FragmentDeviceGprsStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_gprs_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORIC: {
          if("layout/fragment_historic_0".equals(tag)) {
            return new FragmentHistoricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_historic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINCIDENCES: {
          if("layout/fragment_incidences_0".equals(tag)) {
            return new FragmentIncidencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_incidences is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEMENT: {
          if("layout/fragment_management_0".equals(tag)) {
            return new FragmentManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_management is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTICOLD: {
          if("layout/fragment_mti_cold_0".equals(tag)) {
            return new FragmentMtiColdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mti_cold is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTIDOOR: {
          if("layout/fragment_mti_door_0".equals(tag)) {
            return new FragmentMtiDoorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mti_door is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTIDOWNLOADTEMP: {
          if("layout/fragment_mti_download_temp_0".equals(tag)) {
            return new FragmentMtiDownloadTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mti_download_temp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTIDOWNLOADTERMOTELTEMP: {
          if("layout/fragment_mti_download_termotel_temp_0".equals(tag)) {
            return new FragmentMtiDownloadTermotelTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mti_download_termotel_temp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTILINKDEVICES: {
          if("layout/fragment_mti_link_devices_0".equals(tag)) {
            return new FragmentMtiLinkDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mti_link_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTISTATE: {
          if("layout/fragment_mti_state_0".equals(tag)) {
            return new FragmentMtiStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mti_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTITEMP: {
          if("layout/fragment_mti_temp_0".equals(tag)) {
            return new FragmentMtiTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mti_temp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTIUNLINK: {
          if("layout/fragment_mti_unlink_0".equals(tag)) {
            return new FragmentMtiUnlinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mti_unlink is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERINCIDENCERECORD: {
          if("layout/header_incidence_record_0".equals(tag)) {
            return new HeaderIncidenceRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_incidence_record is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERTEMPERATURERECORD: {
          if("layout/header_temperature_record_0".equals(tag)) {
            return new HeaderTemperatureRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_temperature_record is invalid. Received: " + tag);
        }
        // "layout/item_device_0" is a prefix-sibling of tags such as "layout/item_device_mti_0".
        // Because each comparison is a full equals, a root tagged for item_device_mti that arrives
        // with this layout ID is rejected here rather than accepted.
        case  LAYOUT_ITEMDEVICE: {
          if("layout/item_device_0".equals(tag)) {
            return new ItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEDOWNLOADTEMP: {
          if("layout/item_device_download_temp_0".equals(tag)) {
            return new ItemDeviceDownloadTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_download_temp is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEDOWNLOADTEMPDOWN: {
          if("layout/item_device_download_temp_down_0".equals(tag)) {
            return new ItemDeviceDownloadTempDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_download_temp_down is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICELINKEDION: {
          if("layout/item_device_linked_ion_0".equals(tag)) {
            return new ItemDeviceLinkedIonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_linked_ion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEMTI: {
          if("layout/item_device_mti_0".equals(tag)) {
            return new ItemDeviceMtiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_mti is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEUNLINKEDION: {
          if("layout/item_device_unlinked_ion_0".equals(tag)) {
            return new ItemDeviceUnlinkedIonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_unlinked_ion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESLAB: {
          if("layout/item_devices_lab_0".equals(tag)) {
            return new ItemDevicesLabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_lab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESTEMP: {
          if("layout/item_devices_temp_0".equals(tag)) {
            return new ItemDevicesTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_temp is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMICOLDDEVICESTEMP: {
          if("layout/item_icold_devices_temp_0".equals(tag)) {
            return new ItemIcoldDevicesTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_icold_devices_temp is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINCIDENCERECORD: {
          if("layout/item_incidence_record_0".equals(tag)) {
            return new ItemIncidenceRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_incidence_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMANAGEMENT: {
          if("layout/item_management_0".equals(tag)) {
            return new ItemManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMANAGEMENTOLD: {
          if("layout/item_management_old_0".equals(tag)) {
            return new ItemManagementOldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_management_old is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEMPERATURERECORD: {
          if("layout/item_temperature_record_0".equals(tag)) {
            return new ItemTemperatureRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_temperature_record is invalid. Received: " + tag);
        }
        // This is the last case. A constant held in the SparseIntArray but lacking a case would
        // leave the switch without a match and drop to the null return below.
        case  LAYOUT_ITEMTIMERANGE: {
          if("layout/item_time_range_0".equals(tag)) {
            return new ItemTimeRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_time_range is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup table, or when a listed constant has no case
    // in the switch; every existing case either returns or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views. It checks that views is non-empty and, for a
   * listed layout, that the first view has a tag. No layout here has a multi-root case, so every
   * path returns null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] exists when it is read
    // below. A null first element would still fail on getTag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag string to its R.layout ID through InnerLayoutIdLookup,
   * returning 0 for null and for unknown tags. For example, "layout/item_time_range_0" returns
   * R.layout.item_time_range, while "layout/item_time_range_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would simply miss here too and give 0. The early return makes that result
    // explicit and avoids touching InnerLayoutIdLookup at all.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys is what initializes that nested class and fills
    // its map, so the tag table is built only when a tag is first resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing: converting a missing entry straight to int would
    // throw NullPointerException. In this conditional tmpVal is unboxed only on the non-null
    // branch.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable ID into its name through InnerBrLookup: 0 gives "_all" and 1 gives
   * "viewModel". Any other ID returns null, since SparseArray.get returns null for absent keys,
   * and the method passes that on unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one mapper from the androidx data binding base
   * adapters package. The capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the variable-name table in its own nested class, so the SparseArray is built only when
   * convertBrIdToString first reads it. Java initializes a static nested class on first use, not
   * together with the enclosing class.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Keeps the tag-to-layout map in its own nested class, initialized on the first getLayoutId call
   * with a non-null tag. Its keys are the same 42 strings the switch in getDataBinder accepts. Its
   * values are the same R.layout IDs used as keys in INTERNAL_LAYOUT_ID_LOOKUP, so both tables
   * must list the same layouts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity 42 up to a table of 64, with a resize threshold of 48
     * at the default load factor 0.75. All 42 entries therefore fit without rehashing, and six
     * more would too before the table grows.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Each key has the form "layout/" + layout name + "_0" and must equal, character for
      // character, the string its switch case compares. Otherwise getLayoutId would report a
      // layout whose binding getDataBinder then rejects with IllegalArgumentException.
      sKeys.put("layout/activity_confirm_qr_code_link_0", R.layout.activity_confirm_qr_code_link);
      sKeys.put("layout/activity_connection_0", R.layout.activity_connection);
      sKeys.put("layout/activity_connection_ion_0", R.layout.activity_connection_ion);
      sKeys.put("layout/activity_connection_mti_0", R.layout.activity_connection_mti);
      sKeys.put("layout/activity_device_select_details_0", R.layout.activity_device_select_details);
      sKeys.put("layout/activity_devices_0", R.layout.activity_devices);
      sKeys.put("layout/activity_ion_data_0", R.layout.activity_ion_data);
      sKeys.put("layout/activity_its_scan_data_0", R.layout.activity_its_scan_data);
      sKeys.put("layout/activity_its_scan_qr_0", R.layout.activity_its_scan_qr);
      sKeys.put("layout/activity_mtis_data_0", R.layout.activity_mtis_data);
      sKeys.put("layout/activity_search_mti_device_0", R.layout.activity_search_mti_device);
      sKeys.put("layout/activity_select_base_0", R.layout.activity_select_base);
      sKeys.put("layout/fragment_atpr_0", R.layout.fragment_atpr);
      sKeys.put("layout/fragment_device_gprs_historic_0", R.layout.fragment_device_gprs_historic);
      sKeys.put("layout/fragment_device_gprs_state_0", R.layout.fragment_device_gprs_state);
      sKeys.put("layout/fragment_historic_0", R.layout.fragment_historic);
      sKeys.put("layout/fragment_incidences_0", R.layout.fragment_incidences);
      sKeys.put("layout/fragment_management_0", R.layout.fragment_management);
      sKeys.put("layout/fragment_mti_cold_0", R.layout.fragment_mti_cold);
      sKeys.put("layout/fragment_mti_door_0", R.layout.fragment_mti_door);
      sKeys.put("layout/fragment_mti_download_temp_0", R.layout.fragment_mti_download_temp);
      sKeys.put("layout/fragment_mti_download_termotel_temp_0", R.layout.fragment_mti_download_termotel_temp);
      sKeys.put("layout/fragment_mti_link_devices_0", R.layout.fragment_mti_link_devices);
      sKeys.put("layout/fragment_mti_state_0", R.layout.fragment_mti_state);
      sKeys.put("layout/fragment_mti_temp_0", R.layout.fragment_mti_temp);
      sKeys.put("layout/fragment_mti_unlink_0", R.layout.fragment_mti_unlink);
      sKeys.put("layout/header_incidence_record_0", R.layout.header_incidence_record);
      sKeys.put("layout/header_temperature_record_0", R.layout.header_temperature_record);
      sKeys.put("layout/item_device_0", R.layout.item_device);
      sKeys.put("layout/item_device_download_temp_0", R.layout.item_device_download_temp);
      sKeys.put("layout/item_device_download_temp_down_0", R.layout.item_device_download_temp_down);
      sKeys.put("layout/item_device_linked_ion_0", R.layout.item_device_linked_ion);
      sKeys.put("layout/item_device_mti_0", R.layout.item_device_mti);
      sKeys.put("layout/item_device_unlinked_ion_0", R.layout.item_device_unlinked_ion);
      sKeys.put("layout/item_devices_lab_0", R.layout.item_devices_lab);
      sKeys.put("layout/item_devices_temp_0", R.layout.item_devices_temp);
      sKeys.put("layout/item_icold_devices_temp_0", R.layout.item_icold_devices_temp);
      sKeys.put("layout/item_incidence_record_0", R.layout.item_incidence_record);
      sKeys.put("layout/item_management_0", R.layout.item_management);
      sKeys.put("layout/item_management_old_0", R.layout.item_management_old);
      sKeys.put("layout/item_temperature_record_0", R.layout.item_temperature_record);
      // This last entry, item_time_range, pairs with constant 42, the final switch case and the
      // final pair in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/item_time_range_0", R.layout.item_time_range);
    }
  }
}
