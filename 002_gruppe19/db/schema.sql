-- Tabelle der Benutzer, wie db.DatabaseConnect sie liest und schreibt
CREATE TABLE IF NOT EXISTS user (
	ident INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	nick VARCHAR(50) NOT NULL,
	name VARCHAR(50),
	vname VARCHAR(50),
	pw VARCHAR(50),
	regdate DATETIME,
	score INT NOT NULL DEFAULT 0,
	scoremil INT NOT NULL DEFAULT 0,
	scoreeco INT NOT NULL DEFAULT 0,
	gameswon INT NOT NULL DEFAULT 0,
	gameslost INT NOT NULL DEFAULT 0
);
