#!/usr/bin/env bash
# Installs (from Debian's packages) and starts this machine's MariaDB when needed, and creates the
# module's database "wfe" (utf8mb4) and jBPM's database "jbpm" (latin1), both for the user wfe.
set -euo pipefail
if ! command -v mysqld_safe >/dev/null 2>&1; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y mariadb-server >/dev/null || { apt-get update >/dev/null && apt-get install -y mariadb-server >/dev/null; }
fi
if ! mysqladmin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe --user=mysql >/tmp/mysqld_safe.log 2>&1 &)
  for _ in $(seq 1 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot -e "CREATE DATABASE IF NOT EXISTS wfe CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS jbpm CHARACTER SET latin1;
CREATE USER IF NOT EXISTS 'wfe'@'localhost' IDENTIFIED BY 'wfe';
GRANT ALL ON wfe.* TO 'wfe'@'localhost';
GRANT ALL ON jbpm.* TO 'wfe'@'localhost';"
