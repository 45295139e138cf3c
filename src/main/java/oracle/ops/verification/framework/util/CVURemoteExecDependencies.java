/*
 * Provides a fixed list of script, jar, rpm and other file names through getRemoteExecFiles, the
 * method this class overrides from CVURemoteExecData.
 */
package oracle.ops.verification.framework.util;

import java.util.Arrays;
import java.util.List;

public class CVURemoteExecDependencies implements CVURemoteExecData {

  /**
   * Callers receive the names in the order written here; some scripts appear in both .sh and .bat
   * form, and a few entries have no extension. This class never modifies the array after
   * construction.
   */
  private final String[] fileList = {
    "checkHidePidOptions.sh",
    "check_entitled_capacity.sh",
    "checkFSMountOptions.sh",
    "check_ofsctl.sh",
    "check_ip_strong_es_model.sh",
    "check_bpf_devices.sh",
    "css_disk_timeout.sh",
    "check_network_packet_reassembly.sh",
    "check_current_clocksource.sh",
    "check_rac_enabled.sh",
    "check_systemd_status.sh",
    "core_dump_dest_analyzer.sh",
    "check_network_param.sh",
    "localenam_check.sh",
    "cvuhelper19.jar",
    "checkDefaultTasksMax.sh",
    "check_kdump_configuration.sh",
    "check_afd_drivers.sh",
    "cvuhelper",
    "check_rp_filter.sh",
    "common_include.bat",
    "check_immutable_files.sh",
    "css_diagwait.sh",
    "check_os_sru_version.sh",
    "check_afd_drivers.bat",
    "ora_07445_errors_analyzer.sh",
    "checkScpBinaryFile.sh",
    "exectask.sh",
    "check_signing_keys.sh",
    "shutdown_hwclock_sync.sh",
    "cvuhelper21.jar",
    "remove_cvuresource_baseline.sh",
    "checkmemlock.sh",
    "mus_check.sh",
    "common_include.sh",
    "exectask",
    "check_jumbo_frames.sh",
    "alert_log_file_size_analyzer.sh",
    "css_reboot_time.sh",
    "check_tcp_packet_retransmit.sh",
    "check_arp_param_settings.sh",
    "checkIPHostModel.sh",
    "cvu_report_purge.sh",
    "cvuqdisk-1.0.10-1.rpm",
    "check_cgroup_os_compatibility.sh",
    "cvupackager.sh",
    "check_process_cgroup_settings.sh",
    "check_vm_min_free_kbytes.sh",
    "check_path_acl_attributes.sh",
    "cvuhelper.jar",
    "bdump_dest_trace_analyzer.sh",
    "check_nfsserver_options.sh",
    "checkhugepage.sh",
    "check_socketfile_cleanup.sh",
    "acfs_12c_to_post_18x_pre_patchcheck.sh",
    "checktmpfs.sh",
    "css_misscount.sh",
    "check_network_bonding.sh",
    "checkIOCPDeviceStatus.sh",
    "zeroconf.sh",
    "check_container_host_cpu_rt.sh",
    "checkLogindIPCSettings.sh",
    "remove_cvuresource_baseline.bat",
    "ora_00600_errors_analyzer.sh",
    "runfixup.sh",
    "chronyc",
    "chrony.state"
  };

  @Override
  public List<String> getRemoteExecFiles() {
    // Arrays.asList wraps fileList without copying, so the list is fixed-size: add or remove
    // throws UnsupportedOperationException, and every call on the same instance views the same
    // array.
    return Arrays.asList(fileList);
  }
}
