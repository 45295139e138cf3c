package oracle.cluster.verification;

/**
 * Oracle files that can be shared on different storage kinds.
 */
public enum OracleFileType
{
  ASM, RAC_OCR_VDISK, GPC_OCR_VDISK, RAC_SOFTWARE, SI_SOFTWARE, GI_SOFTWARE, RAC_DATA_FILES
}
