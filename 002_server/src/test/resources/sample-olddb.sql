-- A few rows of every old-database table (stubs/sql/olddb.sql), for the tests and for trying the
-- console migration: one DL server, passwords as PUserPswdDecryptFed.encrypt gives them
-- (secret1, secret2, mappass), and one diagram in v7 form. Some rows are as a v7 system may hold
-- them: a blank-padded privilege set name, a lower-case user name, an action list with no actions
-- and a diagram whose ACL has no row in the default language.
INSERT INTO CMB.FANLSWORD VALUES (1, 1, 'Digital library', 'ENU'), (1, 2, 'Text search', 'ENU'),
  (2, 10, 'Library server', 'ENU'), (2, 11, 'Text search server', 'ENU'),
  (3, 20, 'Clerks', 'ENU'), (3, 21, 'Group', 'ENU'),
  (4, 30, 'Claims search', 'ENU'), (4, 31, 'Search claims by number', 'ENU');
INSERT INTO CMB.FANLSLANGUAGE VALUES ('ENU', 'English'), ('FRA', 'French');

INSERT INTO CMB.FASERVERTYPES VALUES (1, 1, 'DL', 'DKDatastoreDL', 'DKGuiDL', 'DKDatastoreDL.dll', 'DKAxDL'),
  (2, 2, 'TS', 'DKDatastoreTS', 'DKGuiTS', 'DKDatastoreTS.dll', 'DKAxTS');
INSERT INTO CMB.FASERVERS VALUES (1, 'LIBSRV', 1, 10, 'libhost', 7001, 'DKDatastoreDL', 'DKDatastoreDL.dll', 'DKAxDL', 'LIBACCESS', 'N', 'INIT1'),
  (2, 'TSSRV', 2, 11, 'tshost', 7002, 'DKDatastoreTS', 'DKDatastoreTS.dll', 'DKAxTS', 'TSACCESS', 'N', 'INIT2');
INSERT INTO CMB.FAASSOCSERV VALUES (1, 2);

INSERT INTO CMB.FAINVENTORY VALUES (100, 1, 1, 0, 10, 0, 0, 0, 13, 10), (101, 1, 3, 2, 12, 0, 0, 100000, 6, 12),
  (102, 2, 1, 0, 20, 0, 0, 0, 8, 20);
INSERT INTO CMB.FAINVENTORYNLS VALUES (100, 'ENU', 'CLAIM', 'CLAIMNO'), (101, 'ENU', 'CLAIM', 'AMOUNT'),
  (102, 'ENU', 'NOTES', 'TEXT');

INSERT INTO CMB.FACC2MIME VALUES ('TIFF', 'DL', 'image/tiff', 'tif', 0), ('TEXT', 'DL', 'text/plain', NULL, 0);
INSERT INTO CMB.FAMIME2APP VALUES ('image/tiff', 'viewer', 'tif', '-r', 1), ('text/plain', 'editor', 'txt', '', 0);

INSERT INTO CMB.FAPRIVSETDEF VALUES (1, 'ClerkPrivileges', 'Clerks', 'ENU'), (2, 'UserPrivileges', 'Users', 'ENU'),
  (3, 'AuditPrivileges  ', 'Auditors', 'ENU');
INSERT INTO CMB.FAPRIVSETS VALUES (1, 1), (1, 8), (1, 9), (2, 2), (2, 3), (3, 2);
INSERT INTO CMB.FAUSERS VALUES
  (1, 'JSMITH', STRINGDECODE('\u0046\u0006\u0070\u0043\u000a\u0058\u0054\u0044\u0013\u0001\u0003\u0003')),
  (2, 'mjones', STRINGDECODE('\u0077\u0042\u002a\u0002\u0010\u000f\u0071\u0040\u0003\u0003\u0013\u0003'));
INSERT INTO CMB.FAUSERPRIV VALUES (1, 1), (2, 2);
INSERT INTO CMB.FAUSERMAP VALUES
  (1, 1, 'jsmithdl', STRINGDECODE('\u0069\u0010\u0020\u0054\u0056\u0050\u0052\u0048\u0003\u0013\u0011\u0013'));
INSERT INTO CMB.FAUSERGROUPS VALUES (1, 20, 21);
INSERT INTO CMB.FAUSERGRPMAP VALUES (1, 1), (1, 2);
INSERT INTO CMB.FAACLDEF VALUES (1, 'ClaimsACL', 'Access to claims', 'ENU'), (2, 'ArchiveACL', 'Archive access', 'FRA');
INSERT INTO CMB.FAACL VALUES (1, 1, 'JSMITH', 1), (1, 2, 'CLERKS', 2);

INSERT INTO CMB.FAENTITY VALUES (1, 'FedClaim', 'Claims with their notes');
INSERT INTO CMB.FAENTITYATTR VALUES (1, 'ClaimNumber', 100), (1, 'Amount', 101), (1, 'Notes', 102);
INSERT INTO CMB.FASEARCHTEMPL VALUES (1, 30, 31, 1);
INSERT INTO CMB.FASEARCHTEMPLUSER VALUES (1, 1), (1, 2);

INSERT INTO CMB.ICMSTITEMNLS VALUES ('A1', 16, 'ENU', 'Approve'), ('A1', 17, 'ENU', 'Approve the claim'),
  ('A1', 17, 'FRA', 'Approuver'), ('A2', 16, 'ENU', 'Reject'), ('A2', 17, 'ENU', 'Reject the claim'),
  ('L1', 18, 'ENU', 'ClaimActions'), ('L1', 19, 'ENU', 'Actions on claims'),
  ('L2', 18, 'ENU', 'EmptyList'), ('L2', 19, 'ENU', 'A list with no actions'),
  ('D1', 20, 'ENU', 'ClaimFlow'), ('D2', 20, 'ENU', 'ArchiveFlow'), ('D2', 21, 'ENU', 'Archive claims'),
  ('D1', 21, 'ENU', 'Claim approval HEADER:::="H","ClaimFlow","ClaimActions","JSMITH","USER","","MJONES","3","ClaimsACL"');
INSERT INTO CMB.ICMUT00003_00666 VALUES ('A1', X'0102', '', 'approve.dll', '', '', 'approve', 0, 'Approve?', 'A', 1, 'approve'),
  ('A2', NULL, NULL, NULL, NULL, NULL, 'reject', 0, NULL, 'R', 0, 'reject');
INSERT INTO CMB.ICMUT00002_00666 VALUES ('L1', 'Approve;Reject'), ('L2', NULL);
INSERT INTO CMB.ICMUT00004_00666 VALUES ('D1',
  'V|"EIP 7.1"|"H"|"Begin","B1","10","10","40","20","","","","start",""|"Work","W1","80","10","40","20","","","","review",""|"Stop","S1","150","10","40","20","","","","",""|"Connector","C1","B1","W1","","","","","","",""', 1),
  ('D2', 'V|"EIP 7.1"|"H"|', 2);
