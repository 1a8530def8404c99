#!/usr/bin/env bash
# Legt Datenbank und Benutzer an, wie db.DatabaseConnect sie erwartet, und laedt das Schema.
# Braucht einen laufenden MariaDB/MySQL-Server auf localhost (als root aufrufen).
set -euo pipefail
cd "$(dirname "$0")"
mysql -e "CREATE DATABASE IF NOT EXISTS gruppe19;
	CREATE USER IF NOT EXISTS 'gruppe19'@'localhost' IDENTIFIED BY 'PASSWORD';
	GRANT ALL ON gruppe19.* TO 'gruppe19'@'localhost';"
mysql gruppe19 < schema.sql
