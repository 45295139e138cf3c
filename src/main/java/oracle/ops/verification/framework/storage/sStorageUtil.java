/*
 * Decides which storage types apply to a kind of Oracle file and release, and validates an ASM
 * disk stamp across nodes. getSupportedFileTypes picks a fixed integer list for each file type and
 * release. getDiscoveryTypes filters that list through s_nonDiscoverableTypes, which the static
 * initializer builds once from the raw discovery setting, and may then append type 1.
 * processASMStamp normalises the stamp, has GlobalExecution check it on every node, and attaches a
 * platform-specific error to each node whose result status is not 1. The remaining static methods
 * delegate to StorageUtil or cache the local node name.
 */
package oracle.ops.verification.framework.storage;

import java.util.ArrayList;

import oracle.cluster.verification.OracleFileType;
import oracle.cluster.verification.StorageType;
import oracle.cluster.verification.nodemgr.NodeManagerFactory;
import oracle.cluster.verification.nodemgr.NodeManagerFactoryException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.NodelistNotFoundException;
import oracle.ops.verification.framework.util.VerificationUtil;

public class sStorageUtil implements StorageConstants {
    /**
     * Holds the local node name once getLocalHost has looked it up; null means the lookup has not
     * happened yet or returned null.
     */
    private static String m_localHost = null;
    /**
     * Shared message bundle from which processASMStamp builds its error descriptions.
     */
    protected static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
    private static int OCFS_TYPE = 8;

    /*
     **** This array defines the list of non-discoverable storage types ****
     * Type 1 is discoverable only when raw discovery is enabled.
     */
    private static int[] s_nonDiscoverableTypes;

    static {
        // Runs once at class load, so the array keeps the raw discovery setting seen at that
        // moment, whereas getDiscoveryTypes queries the setting again on each call for its append
        // step.
        if (StorageUtil.isRawDiscoveryEnabled()) {
            s_nonDiscoverableTypes = new int[] {17, 5};
        } else {
            s_nonDiscoverableTypes = new int[] {17, 5, 1};
        }
    }

    /**
     * Only positive values pass; zero and negative type codes are rejected.
     */
    public boolean isTypeValid(int type) {
        return (type > 0);
    }

    /**
     * Returns the discovery types for RAC data files in release 23.0, without ASM storage.
     */
    public static int[] getDiscoveryTypes() {
        return getDiscoveryTypes(OracleFileType.RAC_DATA_FILES, "23.0", false);
    }

    /**
     * Keeps the order of getSupportedFileTypes while dropping every entry found in
     * s_nonDiscoverableTypes. Example: RAC_DATA_FILES for a release not before 12 per isVersionPre
     * gives {2, 13, 8, 17, 14}; with raw discovery off, 17 is dropped and the result is {2, 13, 8,
     * 14}.
     */
    public static int[] getDiscoveryTypes(OracleFileType fileType, String release, boolean considerASMStorage) {
        Trace.out("fileType=" + fileType.name() + "; release=" + release + "; considerASMStorage=" + considerASMStorage + "; RAW_ENABLED=" + StorageUtil.isRawDiscoveryEnabled());
        int[] discoveryTypes = null;
        ArrayList<Integer> discoveryTypesList = new ArrayList<Integer>();

        int[] supportedTypes = getSupportedFileTypes(fileType, release, considerASMStorage);
        Trace.out("s_nonDiscoverableTypes=" + StorageUtil.getTypesListByStr(s_nonDiscoverableTypes));
        for (int supportedType : supportedTypes) {
            boolean isDiscoverable = true;
            for (int nonDiscoverableType : s_nonDiscoverableTypes) {
                if (supportedType == nonDiscoverableType) {
                    Trace.out("Removing type " + StorageUtil.getTypeStr(supportedType) + " from list of discoverable types");
                    isDiscoverable = false;
                    break;
                }
            }
            if (isDiscoverable) {
                discoveryTypesList.add(new Integer(supportedType));
            }
        }
        // Type 1 is appended only when ASM storage is considered, raw discovery is on and the
        // release is not before 12 per isVersionPre, and only for RAC_OCR_VDISK or RAC_DATA_FILES.
        // Continuing the example with raw discovery on, 17 is still dropped and 1 is appended,
        // giving {2, 13, 8, 14, 1}; the contains check keeps 1 from appearing twice.
        if (considerASMStorage && StorageUtil.isRawDiscoveryEnabled() && !VerificationUtil.isVersionPre(release, "12")) {
            if ((fileType == OracleFileType.RAC_OCR_VDISK) || (fileType == OracleFileType.RAC_DATA_FILES)) {
                Trace.out("TYPE_DISK is being added to discovery list, if not there.");
                if (!discoveryTypesList.contains(new Integer(1))) {
                    discoveryTypesList.add(new Integer(1));
                }
            }
        }
        int index = 0;
        // Unboxes the list into a primitive array sized exactly to the kept entries; an empty list
        // yields a zero-length array.
        discoveryTypes = new int[discoveryTypesList.size()];
        for (Integer discoveryType : discoveryTypesList) {
            discoveryTypes[index++] = discoveryType;
        }
        Trace.out("Returning discovery types=" + StorageUtil.getTypesListByStr(discoveryTypes));
        return discoveryTypes;
    }

    /**
     * Supported file type array becomes dependent upon the valid version for the supported file type.
     * @param fileType Oracle files that can be shared on different file systems
     * @return A list of different file systems available on which fileType can be stored.
     */
    public static int[] getSupportedFileTypes(OracleFileType fileType, String release, boolean considerASMStorage) {
        // considerASMStorage is only traced here; none of the branches below depend on it.
        Trace.out("fileType=" + fileType.name() + "; release=" + release + "; considerASMStorage=" + considerASMStorage);
        // File types not handled by the switch fall to default and get this zero-length array.
        final int[] EMPTY = new int[] {};
        int[] supportedFileTypes = EMPTY;

        boolean isBigCluster = false;
        try {
            // A node manager failure is only traced, leaving isBigCluster false; the flag matters
            // only for RAC_OCR_VDISK at releases not before 12.
            isBigCluster = NodeManagerFactory.getInstance().getNodeManager().isBigCluster();
        } catch (NodeManagerFactoryException e) {
            Trace.out("Ignored exception: %s: %s", new Object[] {e.getClass(), e.getMessage()});
        }

        switch (fileType) {
            case ASM:
                // ASM returns at once with the same list for every release, skipping the trace
                // after the switch.
                return new int[] {1, 4, 2};
            case RAC_OCR_VDISK:
                // Release checks go from oldest to newest, so a release before 11.2 takes the
                // first list even though it is also before 12.
                if (VerificationUtil.isVersionPre(release, "11.2")) {
                    supportedFileTypes = new int[] {2, 1, OCFS_TYPE, 17};
                } else if (VerificationUtil.isVersionPre(release, "12")) {
                    supportedFileTypes = new int[] {2, 1, 4, 13, OCFS_TYPE, 17};
                } else if (!isBigCluster) {
                    // Type 17 is left out in a big cluster
                    supportedFileTypes = new int[] {2, 13, 17};
                } else {
                    supportedFileTypes = new int[] {2, 13};
                }
                break;
            case GPC_OCR_VDISK:
                // Starts from {2, 13}; type 5 is added only when the node list holds exactly one
                // node and that node is the local one. If the node list cannot be obtained, the
                // two-entry list stands.
                supportedFileTypes = new int[] {2, 13};
                try {
                    String[] nodeList = VerificationUtil.getNodelist();
                    if (nodeList.length == 1 && VerificationUtil.isLocalNode(nodeList[0])) {
                        supportedFileTypes = new int[] {2, 13, 5};
                    }
                } catch (NodelistNotFoundException ex) {
                    Trace.out("Failed to obtain nodelist " + ex.getMessage());
                }
                break;
            case RAC_SOFTWARE:
            case SI_SOFTWARE:
                if (VerificationUtil.isVersionPre(release, "11.2")) {
                    supportedFileTypes = new int[] {2, OCFS_TYPE, 5};
                } else if (VerificationUtil.isVersionPre(release, "12")) {
                    supportedFileTypes = new int[] {2, OCFS_TYPE, 17, 14, 5};
                } else {
                    supportedFileTypes = new int[] {2, 14, 17, 5};
                }
                break;
            case GI_SOFTWARE:
                if (VerificationUtil.isVersionPre(release, "12")) {
                    supportedFileTypes = new int[] {2, OCFS_TYPE, 5};
                } else {
                    supportedFileTypes = new int[] {2, 5};
                }
                break;
            case RAC_DATA_FILES:
                if (VerificationUtil.isVersionPre(release, "11.2")) {
                    supportedFileTypes = new int[] {2, 1, OCFS_TYPE, 13};
                } else if (VerificationUtil.isVersionPre(release, "12")) {
                    supportedFileTypes = new int[] {2, 1, 4, 13, OCFS_TYPE, 17};
                } else {
                    supportedFileTypes = new int[] {2, 13, OCFS_TYPE, 17, 14};
                }
                break;
            default:
                break;
        }

        Trace.out("Supported storage types for '" + fileType.name() + "' in release '" + release + "' ="
                + StorageUtil.getTypesListByStr(supportedFileTypes));
        return supportedFileTypes;
    }

    public static String getTypeStr(int type) {
        return StorageUtil.getTypeStr(type);
    }

    public static StorageType getTypeEnum(int type) {
        return StorageUtil.getTypeEnum(type);
    }

    public static int getTypeByStr(String typeName) throws StorageException {
        return StorageUtil.getTypeByStr(typeName);
    }

    /**
     * Looks the name up on the first call and serves the cached value afterwards; a null lookup
     * result is retried on the next call.
     */
    protected static String getLocalHost() throws StorageException {
        if (null == m_localHost) {
            m_localHost = VerificationUtil.getLocalNode();
        }
        return m_localHost;
    }

    /**
     * Checks the stamp on the local node only and returns that node's entry, which for a blank
     * stamp is the error Result built below.
     */
    public static Result processASMStamp(String stamp) {
        String node = VerificationUtil.getLocalNode();
        ResultSet resultSet = processASMStamp(new String[] {node}, stamp);
        return resultSet.getResult(node);
    }

    public static ResultSet processASMStamp(String[] nodeList, String stamp) {
        String localNode = VerificationUtil.getLocalNode();
        Result result = new Result(localNode);
        ErrorDescription errDesc = null;
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet stampDevResSet = new ResultSet();

        // A null stamp or one made only of whitespace is rejected before any node is contacted;
        // the returned set then holds a single local-node Result with status 2, whatever nodeList
        // contains.
        if (null == stamp || 0 == stamp.trim().length()) {
            errDesc = new ErrorDescription(s_gMsgBundle.getMessage("10530", false, new String[] {stamp}));
            result.addErrorDescription(errDesc);
            result.setStatus(2);

            stampDevResSet.addResult(localNode, result);
            return stampDevResSet;
        } else {
            /*
              * check whether the stamp is an absolute path(name of the label as an asmlib )
             * if it is absolute path we need to remove the path to get the actual label name
             */
            if (stamp.startsWith("/dev/oracleasm/disks/")) {
                String labelName = "";
                // Strips the ASMLib disk path so only the label is checked, e.g.
                // "/dev/oracleasm/disks/DATA1" becomes "DATA1"; replaceAll removes every
                // occurrence of the path. If nothing usable remains, as for the bare path, the
                // original stamp is kept.
                labelName = stamp.replaceAll("/dev/oracleasm/disks/", "");

                if (VerificationUtil.isStringGood(labelName)) {
                    stamp = labelName;
                }
            }

            // checkAsmStamp fills stampDevResSet, and the loop below reads a Result for every node
            // in nodeList from it.
            globalExec.checkAsmStamp(nodeList, stamp, stampDevResSet);
            for (String node : nodeList) {
                Result sdResult = (Result) stampDevResSet.getResultTable().get(node);
                // Results with status 1 get no error. Status 3 gets message 10523 on Linux or
                // 10520 elsewhere, and every other status gets 10524 or 10521; only the non-Linux
                // messages name the node and keep the bundle and message id in the
                // ErrorDescription.
                if (sdResult.getStatus() != 1) {
                    if (sdResult.getStatus() == 3) {
                        if (VerificationUtil.isPlatformLinux()) {
                            errDesc =
                                    new ErrorDescription(s_gMsgBundle.getMessage("10523", true,
                                            new String[] {stamp}));
                        } else {
                            errDesc =
                                    new ErrorDescription(s_gMsgBundle.getMessage("10520", true,
                                            new String[] {stamp, node}), s_gMsgBundle, "10520");
                        }
                    } else {
                        if (VerificationUtil.isPlatformLinux()) {
                            errDesc =
                                    new ErrorDescription(s_gMsgBundle.getMessage("10524", true,
                                            new String[] {stamp}));
                        } else {
                            errDesc =
                                    new ErrorDescription(s_gMsgBundle.getMessage("10521", true,
                                            new String[] {stamp, node}), s_gMsgBundle, "10521");
                        }
                    }
                    sdResult.addErrorDescription(errDesc);
                }
            }
            return stampDevResSet;
        }
    }

}
