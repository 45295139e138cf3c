-- The stand-in database (H2, see oracle.cluster.sql.SQLFactory): only the tables and views that
-- the program's queries read, with the rows of a healthy two-instance ASM cluster. Every
-- statement may run again on each connection, so tables are created IF NOT EXISTS and rows
-- are MERGEd by key. Other areas add their tables below with small edits.

-- ASM instance parameters: the current values (v$parameter), the SPFILE (v$spparameter) and
-- the values of each running instance (gv$system_parameter joined with gv$instance).
CREATE TABLE IF NOT EXISTS v$parameter (name VARCHAR(128) PRIMARY KEY, value VARCHAR(512));
MERGE INTO v$parameter KEY(name) VALUES ('cluster_database', 'TRUE');
MERGE INTO v$parameter KEY(name) VALUES ('instance_type', 'asm');

CREATE TABLE IF NOT EXISTS v$spparameter (name VARCHAR(128) PRIMARY KEY, value VARCHAR(512));
MERGE INTO v$spparameter KEY(name) VALUES ('_ksxp_allow_ksxr_rolling_migration', 'TRUE');

CREATE TABLE IF NOT EXISTS gv$instance (inst_id INT PRIMARY KEY, instance_name VARCHAR(64));
MERGE INTO gv$instance KEY(inst_id) VALUES (1, '+ASM1');
MERGE INTO gv$instance KEY(inst_id) VALUES (2, '+ASM2');

CREATE TABLE IF NOT EXISTS gv$system_parameter (inst_id INT, name VARCHAR(128),
  value VARCHAR(512), PRIMARY KEY (inst_id, name));
MERGE INTO gv$system_parameter KEY(inst_id, name)
  VALUES (1, '_ksxp_allow_ksxr_rolling_migration', 'TRUE');
MERGE INTO gv$system_parameter KEY(inst_id, name)
  VALUES (2, '_ksxp_allow_ksxr_rolling_migration', 'TRUE');

-- Database users: the health check logs in to each database as DBSNMP with this password.
CREATE USER IF NOT EXISTS DBSNMP PASSWORD 'dbsnmp' ADMIN;

-- The database's logging settings (v$database), read by the pluggable check DB_LOGGING_BP.
CREATE TABLE IF NOT EXISTS v$database (name VARCHAR(30) PRIMARY KEY, log_mode VARCHAR(12),
  force_logging VARCHAR(39));
MERGE INTO v$database KEY(name) VALUES ('ORCL', 'ARCHIVELOG', 'YES');
