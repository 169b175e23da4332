CREATE TABLE IF NOT EXISTS tblRoleMaster (role_id VARCHAR(36), role_name VARCHAR(255), role_desc VARCHAR(255));
CREATE TABLE IF NOT EXISTS tblEntityMaster (entity_id VARCHAR(36), entity_name VARCHAR(255));
CREATE TABLE IF NOT EXISTS tblPrivilegeMaster (privilege_id VARCHAR(36) DEFAULT NEWID(), privilege_name VARCHAR(255), link_url VARCHAR(255));
CREATE TABLE IF NOT EXISTS tblMapPrivilegePermission (privPerm_map_id INT IDENTITY, privilege_id VARCHAR(36), permission_name VARCHAR(255), perlink_name VARCHAR(255), perlink_url VARCHAR(255));
CREATE TABLE IF NOT EXISTS tblMapRoleEntity (roleEnt_map_id INT IDENTITY, role_id VARCHAR(36), entity_id VARCHAR(36));
CREATE TABLE IF NOT EXISTS tblMapAll (map_all_id INT IDENTITY, role_id VARCHAR(36), entity_id VARCHAR(36), privilege_id VARCHAR(36));
CREATE TABLE IF NOT EXISTS tblUserDetails (user_id VARCHAR(36), role_id VARCHAR(36), role_name VARCHAR(255));
