package oracle.ops.verification.framework.engine.factory.data;

/**
 * The enum is used to define operation modes.
 * Each operation mode defines the behavior under which CVU will be executed.
 */

public enum OperationMode
{
//  do not  change the following values
  all,          /* Internal, used when all the tasks need to be included irrespective of the operation */  
  api, 
  apilite, 
  baseline, 
  bestpractice, 
  cli, 
  healthcheck, 
  local, 
  resource,  /* Complete CVU Resource */
  resource_h, /* Inventory for resource */
  resource_q, /*CVU resource as quick as possible  */
  siha,
  oda_lite, /* ODA lite category */
  oda_ha, /* ODA HA category */
  oda, /* ODA category */
  opc, /* OPC category */
  exadata, /* EXADATA */
  exa_cloud, /* EXA CLOUD */
  oci, /* OCI */
  oci_fast, /* Fast check */
  onpremise,
  container, /* Container check */

/*############ Test Operations #############*/
  test,
  virtual_env,       /* Test in virtual environment */
  patch;             /* Patch check */

}
