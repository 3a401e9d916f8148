#!/usr/bin/env bash
# Sets up the local MariaDB server that the Vozila program connects to (see
# src/main/resources/com/pellevex/basetools/db/ConnectionPool.properties). Run as root on a fresh
# Debian machine or in CI; running it again changes nothing.
#  - installs mariadb-server where missing and starts it in the background (no systemd needed);
#  - creates the program's database user;
#  - loads db/schema.sql into the demo schema. The login lists the schemas whose name starts with
#    "baza" (or JSet.properties' BAZA); in demo mode UlazDialog keeps those ending in "_demo_is"
#    (the suffix of every program but OS, LD/KADROVI, PLAN and POSAO), hence baza_demo_is;
#  - creates the stand-in of the vendor's licence database baza_pristupna: its pristup table
#    holds no key, so the licence check always refuses and the program offers its demo mode;
#  - adds the demo user "1" with password "1" (OVLASCENJE 4: every menu);
#  - gives opcije its one row where it has none, all options at their defaults but STARAGOD:
#    the server's data directory, which Program > Arhiva baze zips the schema's folder from.
set -euo pipefail

HERE="$(cd "$(dirname "$0")" && pwd)"
DB_USER=vozila
DB_PASS=vozila2024
DEMO_DB=baza_demo_is

if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server mariadb-client
fi

# The program's SQL inserts only the columns it names and writes '' into numeric columns, which
# strict mode refuses; its SQL also names the same tables in upper and lower case.
cat > /etc/mysql/mariadb.conf.d/60-vozila.cnf <<'EOF'
[mysqld]
sql_mode = NO_ENGINE_SUBSTITUTION
lower_case_table_names = 1
EOF

# a server that the package install started before the settings above is restarted with them
if mysqladmin ping --silent >/dev/null 2>&1 && [ "$(mysql -N -e 'SELECT @@lower_case_table_names')" != 1 ]; then
    mysqladmin shutdown
    for _ in $(seq 30); do mysqladmin ping --silent >/dev/null 2>&1 || break; sleep 1; done
fi

if ! mysqladmin ping --silent >/dev/null 2>&1; then
    install -d -o mysql -g root /run/mysqld
    setsid mysqld_safe --user=mysql </dev/null >/dev/null 2>&1 &
    for _ in $(seq 60); do
        mysqladmin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
    mysqladmin ping --silent >/dev/null
fi

mysql <<EOF
CREATE DATABASE IF NOT EXISTS \`$DEMO_DB\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE DATABASE IF NOT EXISTS baza_pristupna CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE TABLE IF NOT EXISTS baza_pristupna.pristup (
  SIFRA varchar(50) NOT NULL DEFAULT ' ',
  SKR_NAZIV varchar(50) NOT NULL DEFAULT ' ',
  DATUM date NOT NULL DEFAULT '0001-01-01',
  PRIMARY KEY (SIFRA)
) ENGINE=MyISAM;
DELETE FROM baza_pristupna.pristup;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
GRANT ALL ON *.* TO '$DB_USER'@'localhost';
GRANT ALL ON *.* TO '$DB_USER'@'127.0.0.1';
EOF

mysql "$DEMO_DB" < "$HERE/schema.sql"

mysql "$DEMO_DB" <<'EOF'
INSERT IGNORE INTO korisnik (JAVNA, SIFRA, NAZIV, IME, OVLASCENJE, OVLVOZILA) VALUES (1, '1', '1', 'DEMO', 4, 0);
INSERT INTO opcije (STARAGOD) SELECT @@datadir FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM opcije);
EOF
